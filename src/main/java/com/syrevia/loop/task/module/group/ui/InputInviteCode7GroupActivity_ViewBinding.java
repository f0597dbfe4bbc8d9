/*
 * Finds the toolbar back button in the given root (the decor view by default) and stores it in the
 * activity's ivToolbarLeft field. unbind clears that field and throws IllegalStateException if
 * called again after the bindings are cleared.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class InputInviteCode7GroupActivity_ViewBinding implements Unbinder {
    private InputInviteCode7GroupActivity target;

    @UiThread
    public InputInviteCode7GroupActivity_ViewBinding(InputInviteCode7GroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputInviteCode7GroupActivity_ViewBinding(InputInviteCode7GroupActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException when the id is missing or the view is not an
        // ImageTtfTextView.
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputInviteCode7GroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToolbarLeft = null;
    }
}
