/*
 * On click, asks AdsManager to show an interstitial and gives it a ModePanelCallback, so terrain
 * mode is applied when that callback runs. The callback reaches the activity through this
 * listener's activity field.
 */
package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;

import veltelix.app.ads.AdsManager;

public final class ShowAdClickListener implements View.OnClickListener {
    public final RouteMapsActivity activity;

    public ShowAdClickListener(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdsManager.Companion.getClass();
        AdsManager.Companion.showInterstitialFragment(
                this.activity,
                new ModePanelCallback(this));
    }
}
