/*
 * Reports each fragment to the analytics as a page named by its runtime class, started in onResume
 * and ended in onPause so the two calls always pair up. It also gives subclasses typed access to
 * the host activity and to its UI thread.
 */
package com.syrevia.loop.task.ui.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's fragments: each is counted as a page in the analytics while it is resumed.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The activity this fragment is in, which handles failed requests.
     */
    public BaseActivity getHostActivity() {
        // The host must be a BaseActivity or the cast throws; returns null while the fragment is
        // detached.
        return (BaseActivity) getActivity();
    }

    /**
     * Runs action on the main thread of the activity this fragment is in.
     */
    public void runOnUiThread(Runnable action) {
        // Must be called while attached, since getActivity returns null otherwise.
        getActivity().runOnUiThread(action);
    }
}
