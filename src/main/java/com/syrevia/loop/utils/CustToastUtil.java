/*
 * Shows full-width status messages at the top of the screen, either as toasts built from a success
 * or an error layout, or as red snackbars attached to an activity or a given view. makeTextAnim
 * builds every toast variant: it picks the layout, sizes its container to a dp height plus the
 * status bar, and sets a window animation by reading the Toast's internal fields via reflection.
 * The show and showE variants fix the height at 55 dp and use the LiteAnimationToast style.
 */
package com.syrevia.loop.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.ErrorReporter;

import java.lang.reflect.Field;

public class CustToastUtil {

    public static void show(String msg, boolean successful) {
        makeTextAnim(JumpApplication.instance, successful, msg, R.style.LiteAnimationToast, 55).show();
    }

    /**
     * 显示错误
     *
     * @param msg
     */
    public static void showE(String msg) {
        show(msg, false);
    }

    /**
     * 显示错误
     *
     * @param resId
     */
    public static void showE(@StringRes int resId) {
        show(JumpApplication.getInstance().getString(resId), false);
    }


    /**
     * 显示错误信息，一直显示
     *
     * @param msg
     */
    public static void showEAlways(String msg) {
        // Passes Integer.MAX_VALUE as the duration instead of a Toast length constant.
        makeTextAnim(JumpApplication.instance, false, msg, R.style.LiteAnimationToast, 55, Integer.MAX_VALUE).show();
    }

    /**
     * 显示通用Error
     *
     * @param throwable
     */
    @Deprecated
    public static void showError(Throwable throwable) {
        // Only forwards the throwable to ErrorReporter; nothing is shown here.
        ErrorReporter.report(throwable);
    }

    /**
     * 显示通用Error
     *
     * @param errorCode
     * @param message
     */
    @Deprecated
    public static void showLogicError(int errorCode, String message) {
        // errorCode is ignored; only the message is shown, as an error toast.
        show(message, false);
    }

    public static void showFull(Activity act, String msg) {
        // Anchors to the activity's content view; duration 0 is passed unchanged to TSnackbar.
        TSnackbar snackbar = TSnackbar.make(act.findViewById(android.R.id.content), msg, 0);
        snackbar.setActionTextColor(Color.YELLOW);
        View snackbarView = snackbar.getView();
        // Opaque red background with white, centered 12 sp text; show(View, String) repeats this
        // styling for any anchor view.
        snackbarView.setBackgroundColor(Color.parseColor("#ffff0000"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static void show(View view, String msg) {
        TSnackbar snackbar = TSnackbar.make(view, msg, 0);
        snackbar.setActionTextColor(Color.YELLOW);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#ffff0000"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static Toast makeTextAnim(Context context, boolean successful, CharSequence text, int animations, int height) {
        // Duration 0 is the value of Toast.LENGTH_SHORT.
        Toast result = makeTextAnim(context, successful, text, animations, height, 0);
        return result;
    }

    public static Toast makeTextAnim(Context context, boolean successful, CharSequence text, int animations, int height, int duration) {
        View v = null;
        if (successful) {
            v = LayoutInflater.from(context).inflate(R.layout.toast_successful_layout, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.toast_error_layout, null);
        }
        // Both layouts must contain the toast_text and container ids for these lookups to find
        // views.
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(text);
        Toast result = new Toast(context);
        result.setDuration(duration);
        result.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        View container = v.findViewById(R.id.container);
        // From API 16 the container also grows by the status bar height, and the view is laid out
        // fullscreen so it can draw behind the status bar. For example, if dp2px gives 110 px for
        // 55 dp and the status bar is 48 px, the height is 158 px.
        if (Build.VERSION.SDK_INT >= 16) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, height)
                    + DensityUtils.getStatusBarHeight(context);
            container.setLayoutParams(layoutParams);
            result.setView(v);
            result.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, height);
            container.setLayoutParams(layoutParams);
            result.setView(v);
        }

        try {
            // Toast offers no public setter for its window animation, so the internal TN object
            // and its WindowManager.LayoutParams are fetched by field name. If either lookup
            // throws, the stack trace is printed and the toast is still returned with its default
            // animation.
            Object tn = getField(result, "mTN");
            if (tn != null) {
                Object params = getField(tn, "mParams");
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                    lp.windowAnimations = animations;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过反射,按传入的Object对象的变量名称,获取Object对象的对应变量名称的值
     */
    private static Object getField(Object object, String valueName)
            throws NoSuchFieldException, IllegalAccessException {
        Object result = null;
        // getDeclaredField sees only fields declared on the object's exact class, not inherited
        // ones, and throws NoSuchFieldException when the name is absent.
        Field field = object.getClass().getDeclaredField(valueName);
        if (field != null) {
            // Needed to read non-public fields; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            result = field.get(object);
        }
        return result;
    }


    public static void showPermissionRequestReason(String str) {
        // Uses the success layout and passes 5000 as the duration.
        makeTextAnim(JumpApplication.instance, true, str, R.style.LiteAnimationToast, 55, 5000).show();
    }

}
