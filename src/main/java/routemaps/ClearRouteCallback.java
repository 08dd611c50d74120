/*
 * Kotlin callback that clears the route map and resets the activity's shared drawing state. It
 * wipes the map, empties the markers and points lists, and sets the area and distance labels back
 * to zero. It then puts a flat icon marker back at the current location. The Boolean argument is
 * ignored.
 */
package routemaps;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearRouteCallback implements Function1<Boolean, Unit> {
    public final RouteMapsActivity activity;

    public ClearRouteCallback(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean bool) {

        RouteMapsActivity context = this.activity;

        GoogleMap map = context.googleMap;
        // The lists and labels are reset only when a map exists, so without a map they keep their
        // contents.
        if (map != null) {
            map.clear();
            context.markers.clear();
            context.points.clear();
            context.totalAreaText.setText("0.00 m^2");
            context.totalDistanceText.setText("0.00 m");
        }

        // Puts the current location marker back on the cleared map.
        if (context.currentLocation != null && context.googleMap != null) {
            // The icon bitmap comes from the ic_map drawable through the activity's helper, and
            // the map is read again here rather than reusing the earlier value.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(RouteMapsActivity.createBitmapFromResource(context, R.drawable.ic_map));
            GoogleMap currentMap = context.googleMap;
            MarkerOptions markerConfig = new MarkerOptions();
            markerConfig.position(new LatLng(context.currentLocation.getLatitude(), context.currentLocation.getLongitude()));
            markerConfig.icon(bitmapDescriptor);
            // A flat marker lies against the map surface instead of always facing the camera.
            markerConfig.flat(true);
            currentMap.addMarker(markerConfig);
        }
        // The Unit result is only there to satisfy Function1.
        return Unit.INSTANCE;
    }
}
