/*
 * Function1 callback whose behaviour depends on the kind given at construction. Kind 0 switches
 * the route map to hybrid and marks the satellite button as selected. The target is stored as
 * Object and cast only inside that branch.
 */
package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chosen by kind. Kind 0 sets the map type and the button backgrounds; any other kind does nothing.
 */
public final class RouteStateCallback implements Function1<Boolean, Unit> {
    public final int kind;
    public final Object activity;

    public RouteStateCallback(Object target, int kind) {
        this.kind = kind;
        this.activity = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if a kind-0 callback was built with a target
                // that is not a RouteMapsActivity.
                RouteMapsActivity routeActivity = (RouteMapsActivity) this.activity;
                Boolean bool = (Boolean) obj;

                GoogleMap map = routeActivity.googleMap;
                // When the map is null, the button backgrounds are left as they are.
                if (map != null) {
                    View normalButton = routeActivity.controls.defaultInArea;
                    normalButton.setBackground(ContextCompat.getDrawable(routeActivity, R.drawable.circle_fill));
                    // The satellite button gets bg_with_stroke to show it is selected, and the
                    // default and terrain buttons get circle_fill.
                    routeActivity.controls.satelliteInArea.setBackground(ContextCompat.getDrawable(routeActivity, R.drawable.bg_with_stroke));
                    routeActivity.controls.terrainInArea.setBackground(ContextCompat.getDrawable(routeActivity, R.drawable.circle_fill));
                    // Type 4 is GoogleMap.MAP_TYPE_HYBRID, which is satellite imagery with roads
                    // and labels.
                    map.setMapType(4);
                }
                return Unit.INSTANCE;


            // Any other kind returns without touching the target.
            default:
                return Unit.INSTANCE;
        }
    }
}
