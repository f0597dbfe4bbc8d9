/*
 * Declares two ways to present sharing of a ShareListEntity over an Activity: a bottom popup and a
 * centered one.
 */
package com.syrevia.loop.logiclayer.share;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IShareManager {
    public void shareBottomPop(@NonNull Activity activity, @NonNull ShareListEntity shareListEntity);

    public void shareCenterPop(@NonNull Activity activity, @NonNull ShareListEntity shareListEntity);

}
