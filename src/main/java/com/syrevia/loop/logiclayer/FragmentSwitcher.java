/*
 * Switches tab fragments inside one container, using a single transaction per switch. current
 * remembers the fragment shown last, so each switch hides exactly that one and shows or adds the
 * new one.
 */
package com.syrevia.loop.logiclayer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one of an activity's tab fragments in a container: a fragment is added the first time it
 * is shown and only hidden when another one is shown, so each keeps its state.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private Fragment current;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    /**
     * Shows fragment, the tab at index, and hides the one shown before.
     */
    public void switchTo(int index, Fragment fragment) {
        // Switching to the fragment already shown does nothing, so no empty transaction is
        // committed.
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Adding a fragment that is already added throws IllegalStateException, hence show is used
        // for a fragment already in place.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, "tab_" + index);
        }
        // Unlike commit, this does not throw when called after the activity has saved its state.
        // Such a change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // Updated at once even though the commit runs later, so a quick second switch hides this
        // fragment.
        current = fragment;
    }
}
