/*
 * Callback that puts the map back to the normal type and marks the default button as selected. It
 * ignores its Boolean argument and does nothing while the activity has no map.
 */
package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetPanelCallback implements Function1<Boolean, Unit> {
    public final RouteMapsActivity activity;

    public ResetPanelCallback(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean bool) {

        RouteMapsActivity context = this.activity;
        GoogleMap map = context.googleMap;
        if (map != null) {
            View normalButton = context.controls.defaultInArea;
            // The default button gets the stroked background to show it is selected, and the
            // satellite and terrain buttons get circle_fill.
            normalButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_with_stroke));
            context.controls.satelliteInArea.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_fill));
            context.controls.terrainInArea.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_fill));
            // Type 1 is GoogleMap.MAP_TYPE_NORMAL.
            map.setMapType(1);
        }
        return Unit.INSTANCE;
    }
}
