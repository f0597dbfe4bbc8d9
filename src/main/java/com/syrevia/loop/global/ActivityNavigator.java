package com.syrevia.loop.global;

import android.app.Activity;
import android.content.Intent;

import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.logiclayer.share.ShareDialogContract;
import com.syrevia.loop.logiclayer.share.ShareListEntity;

/**
 * Opens the app's screens with the extras they read, and closes them.
 */
public class ActivityNavigator {

    /**
     * Closes every open screen.
     */
    public static void finishAll() {
        ActivitiesManager.getActivitiesManager().Exit(null, false);
    }

    // ---- issue 18: share. The share screen extends BaseActivity, which comes into the build with
    // the main screen, so it is opened by class name until then.

    /**
     * The share screen over activity with the targets of shareList; point is the screen it is
     * shared from (ShareDialogContract.ISharePoint), position BOTTOM or CENTER (IDialogPosition).
     */
    public static void openShare(Activity activity, ShareListEntity shareList, int point, int position) {
        Intent intent = new Intent().setClassName(activity, "com.syrevia.loop.task.ui.activity.ShareDialogActivity");
        intent.putExtra(ShareDialogContract.IShareContent.SHARE_CONTENT, shareList);
        intent.putExtra(ShareDialogContract.ISharePoint.POINT_KEY, point);
        intent.putExtra(ShareDialogContract.IDialogPosition.POSITION_KEY, position);
        activity.startActivity(intent);
    }
}
