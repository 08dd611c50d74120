/*
 * Runnable that shows a "Failed to get location" toast on the route map activity, so it can be
 * posted wherever a Runnable is accepted.
 */
package routemaps;

import android.widget.Toast;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;

public final class LocationFailedRunnable implements Runnable {
    public final RouteMapsActivity activity;

    public LocationFailedRunnable(RouteMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Failed to get location", 0).show();
    }
}
