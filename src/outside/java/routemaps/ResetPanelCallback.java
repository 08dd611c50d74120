package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import compat.ContextDrawables;

import functions.Function1;

import map.MapController;

/**
 * Switches the map to type 1 and gives the normal button the bg_with_stroke background, the others
 * circle_fill.
 */
public final class ResetPanelCallback implements Function1 {
    public final RouteMapsActivity activity;

    public ResetPanelCallback(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;

        RouteMapsActivity context = this.activity;
        MapController map = context.googleMap;
        // Without a map, neither the buttons nor the map type change.
        if (map != null) {
            View normalButton = context.controls.normalButton;
            Object lock = ContextDrawables.lock;
            normalButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.bg_with_stroke));
            context.controls.hybridButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.circle_fill));
            context.controls.terrainButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.circle_fill));
            map.setMapType(1);
        }
        return null;
    }
}
