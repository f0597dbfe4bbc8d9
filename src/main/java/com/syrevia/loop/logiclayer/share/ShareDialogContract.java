/*
 * Groups string keys with the integer codes stored under them. ISharePoint identifies a calling
 * screen by a code from 111 to 120, IDialogPosition chooses 21 or 22, and IShareContent holds two
 * content keys.
 */
package com.syrevia.loop.logiclayer.share;

public class ShareDialogContract {
    public static interface ISharePoint {
        String POINT_KEY = "share_point";
        int ME_FRAGMENT_INVITE_FRIENDS = 111;
        int EXPERIENCE_ACTIVITY = 112;
        int FIND_FRAGMENT_VIDEO = 113;
        int TRAIN_STATISTICS_ACTIVITY = 114;
        int COURSE_DETAIL_ACTIVITY = 115;
        int STRONG_HEART_ACTIVITY = 116;
        int STRONG_HEART_HISTORY = 117;
        int COMPETITION_HISTORY = 118;
        int COURSE_ACTION_DETAIL = 119;
        int BOARD_FRAGMENT = 120;
    }

    public static interface IDialogPosition {
        String POSITION_KEY = "share_dialog_position";
        int BOTTOM = 21;
        int CENTER = 22;

    }

    public static interface IShareContent {
        String SHARE_CONTENT = "share_content";
        String EXTRA_CONTENT = "extra_content";
    }

}
