/*
 * On a click, asks Instacapture to capture the held activity's screen. The picture is saved and
 * the message shown only when the capture-complete callback runs with the bitmap.
 */
package routemaps;

import android.graphics.Bitmap;
import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.android.gpsnavigation.utils.RouteCustomUtil;
import com.tarek360.instacapture.Instacapture;
import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

/**
 * Captures the area screen and saves the picture to the gallery, named by the time it was taken.
 */
public final class ScreenshotClickListener implements View.OnClickListener {
    public final RouteMapsActivity activity;

    public ScreenshotClickListener(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Capturing is asynchronous: onClick returns at once, and the insert happens later, in the
        // callback.
        Instacapture.capture(this.activity, new SimpleScreenCapturingListener() {
            @Override
            public void onCaptureComplete(Bitmap bitmap) {
                // The millisecond clock serves as both title and description, so two captures
                // share a name only if they finish in the same millisecond.
                String name = "screenshot_" + System.currentTimeMillis();
                RouteCustomUtil.INSTANCE.insertImage(activity.getContentResolver(), bitmap, name, name);
                RouteCustomUtil.INSTANCE.showMessage(activity, "Screenshot saved...");
            }
        });
    }
}
