/*
 * Shows text centered on screen in a custom layout. It uses one Toast that is kept in a static
 * field and built on first use from the application context. The other overloads resolve a string
 * resource or supply the short duration, and all of them end in show(String, int).
 */
package com.syrevia.loop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

public class CenterToastUtil {

    /**
     * Shared by every call: after the first show, later calls reuse this toast's view and only
     * replace its text and duration.
     */
    private static Toast toast;

    public static void show(String content) {
        show(content, Toast.LENGTH_SHORT);
    }

    public static void show(int contentResId) {
        show(JumpApplication.getInstance().getString(contentResId), Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        // Null or empty text shows nothing, and the toast is not even created.
        if (!TextUtils.isEmpty(text)) {
            View customView;
            if (toast == null) {
                toast = new Toast(JumpApplication.getInstance());
                LayoutInflater layoutInflater = (LayoutInflater) JumpApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                customView = layoutInflater.inflate(R.layout.toast_center_bg_layout, null);
                toast.setView(customView);
            } else {
                customView = toast.getView();
            }
            TextView toastTv = (TextView) customView.findViewById(R.id.tv_toast_content);
            toastTv.setText(text);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }
    }

}
