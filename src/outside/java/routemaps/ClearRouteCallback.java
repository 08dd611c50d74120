package routemaps;

import android.os.RemoteException;

import androidx.activity.q_2;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import functions.Function1;

import map.MapController;

import mapmodel.MarkerConfig;
import mapmodel.MarkerIcon;

/**
 * Clears the map and the stored markers and points, resets both totals, then redraws the current
 * location marker.
 */
public final class ClearRouteCallback implements Function1 {
    public final RouteMapsActivity activity;

    public ClearRouteCallback(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;

        RouteMapsActivity context = this.activity;

        MapController map = context.googleMap;
        if (map != null) {
            try {
                // The checked RemoteException is rethrown unchecked because invoke cannot declare
                // it.
                map.delegate.clear();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // The local lists and totals are reset only when a map exists.
            context.markers.clear();
            context.points.clear();
            context.totalAreaText.setText("0.00 m^2");
            context.totalDistanceText.setText("0.00 m");
        }

        // Puts the current location marker back on the cleared map.
        if (context.currentLocation != null && context.googleMap != null) {
            // The marker uses the ic_map drawable and is placed at the last known current
            // location.
            MarkerIcon bitmapDescriptor = q_2.n(RouteMapsActivity.bitmapFromDrawable(context, R.drawable.ic_map));
            MapController currentMap = context.googleMap;
            MarkerConfig markerConfig = new MarkerConfig();
            markerConfig.position(new LatLng(context.currentLocation.getLatitude(), context.currentLocation.getLongitude()));
            markerConfig.icon = bitmapDescriptor;
            markerConfig.pinned = true;
            currentMap.addMarker(markerConfig);
        }
        return null;
    }
}
