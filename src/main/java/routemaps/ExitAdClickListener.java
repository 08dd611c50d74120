/*
 * Click handler that reports the activity to AdsManager through onActivityVisible and then
 * finishes it, which closes the route map screen. The ad call runs before finish().
 */
package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;

import veltelix.app.ads.AdsManager;

public final class ExitAdClickListener implements View.OnClickListener {
    public final RouteMapsActivity activity;

    public ExitAdClickListener(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdsManager.Companion.getClass();
        AdsManager.Companion.onActivityVisible(this.activity);
        this.activity.finish();
    }
}
