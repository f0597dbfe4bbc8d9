/*
 * Binds views for a BleJumpTimesFragment by creating a BleJumpTimesFragment_ViewBinding from the
 * target and its source view.
 */
package com.syrevia.loop.task.blejump.jump;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BleJumpTimesFragment_ViewBinder implements ViewBinder<BleJumpTimesFragment> {
    @Override
    public Unbinder bind(Finder finder, BleJumpTimesFragment target, Object source) {
        // The finder is unused, and a source that is not a View makes the cast throw
        // ClassCastException.
        return new BleJumpTimesFragment_ViewBinding(target, (View) source);
    }
}
