/*
 * Callback that ShowAdClickListener passes to the interstitial ad call. When invoked, it switches
 * the map to terrain and marks the terrain button as the selected one. It reaches the activity
 * through the listener's activity field and ignores its Boolean argument.
 */
package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModePanelCallback implements Function1<Boolean, Unit> {
    public final ShowAdClickListener controller;

    public ModePanelCallback(ShowAdClickListener listener) {
        this.controller = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean bool) {
        RouteMapsActivity context = this.controller.activity;
        GoogleMap map = context.googleMap;
        // If the map is not ready yet, nothing changes, not even the button backgrounds.
        if (map != null) {
            // The selected mode's button gets bg_with_stroke and the other two get circle_fill,
            // the same scheme the other map-type callbacks use.
            View normalButton = context.controls.defaultInArea;
            normalButton.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_fill));
            context.controls.satelliteInArea.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_fill));
            context.controls.terrainInArea.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_with_stroke));
            // Type 3 is GoogleMap.MAP_TYPE_TERRAIN.
            map.setMapType(3);
        }
        return Unit.INSTANCE;
    }
}
