package routemaps;

import android.view.View;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import compat.ContextDrawables;

import functions.Function1;

import map.MapController;

/**
 * Runs after the interstitial started by ShowAdClickListener; sets map type 3 and gives the
 * terrain button the bg_with_stroke background.
 */
public final class ModePanelCallback implements Function1 {
    public final ShowAdClickListener controller;

    public ModePanelCallback(ShowAdClickListener listener) {
        this.controller = listener;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        RouteMapsActivity context = this.controller.activity;
        MapController map = context.googleMap;
        // Without a map, neither the buttons nor the map type change.
        if (map != null) {
            View normalButton = context.controls.normalButton;
            Object lock = ContextDrawables.lock;
            normalButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.circle_fill));
            context.controls.hybridButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.circle_fill));
            context.controls.terrainButton.setBackground(ContextDrawables.Impl.getDrawable(context, R.drawable.bg_with_stroke));
            map.setMapType(3);
        }
        return null;
    }
}
