/*
 * Maps a layout id or view tag to the one bound layout and its JGuideRouter binding; any unknown
 * input gives null or 0.
 */
package android.databinding;

import android.view.View;

import com.syrevia.loop.R;
import com.syrevia.loop.databinding.JGuideRouter;

/**
 * The app's layout-to-binding map, which the data binding compiler generates and the library's
 * DataBindingUtil calls: one bound layout, activity_jguide_result, with its binding JGuideRouter.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_jguide_result) {
            return new JGuideRouter(component, view);
        }
        return null;
    }

    /**
     * Returns null for every layout id, activity_jguide_result included.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // The literal is the receiver, so a null tag gives 0 instead of throwing.
        return "layout/activity_jguide_result_0".equals(tag) ? R.layout.activity_jguide_result : 0;
    }

    public static String convertBrIdToString(int id) {
        return id == 1 ? "resultEntity" : null;
    }
}
