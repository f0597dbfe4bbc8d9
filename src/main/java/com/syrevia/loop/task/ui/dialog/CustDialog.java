/*
 * Thin subclass of the support AlertDialog whose three constructors only forward to the
 * superclass. Since AlertDialog's own constructors are protected, this lets code in other packages
 * construct the dialog directly.
 */
package com.syrevia.loop.task.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;

public class CustDialog extends AlertDialog{


    public CustDialog(Context context) {

        super(context);
    }

    public CustDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public CustDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
