// Stand-in for TourGuide's tourguide.tourguide.TourGuide: a guide laid over the screen that points
// at one view. The code only cleans a guide up here; the calls that put one on screen come with
// the class that shows the guides (logiclayer.JumpSessionManager), which sets overlay.
package tourguide.tourguide;

import android.view.View;
import android.view.ViewGroup;

public class TourGuide {
    /** The view this guide laid over the screen, or null while none is shown. */
    protected View overlay;

    /** Takes the guide off the screen. */
    public void cleanUp() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
