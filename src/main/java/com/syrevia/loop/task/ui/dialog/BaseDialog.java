/*
 * Base for plain dialogs: gives each subclass a TAG with its simple class name and applies
 * R.style.MyDialogStyle, the dialog fragments' theme.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syrevia.loop.R;

public class BaseDialog extends Dialog {


    public String TAG = getClass().getSimpleName();

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Keeps the platform default theme and passes the cancel flag and listener through.
     */
    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
