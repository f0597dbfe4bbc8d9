/*
 * Gives ButterKnife the binding for BleJumpCountFragment: bind casts source to a View, builds the
 * ViewBinding from it without using finder, and returns it.
 */
package com.syrevia.loop.task.blejump.jump;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BleJumpCountFragment_ViewBinder implements ViewBinder<BleJumpCountFragment> {
    @Override
    public Unbinder bind(Finder finder, BleJumpCountFragment target, Object source) {
        return new BleJumpCountFragment_ViewBinding(target, (View) source);
    }
}
