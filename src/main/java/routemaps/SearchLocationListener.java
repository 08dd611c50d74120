/*
 * Handles a place name chosen in the search box. It geocodes the name to one address, stores the
 * coordinates on the activity and shows the address line in the field. If the map exists, it drops
 * a default marker there and jumps the camera to it. When the lookup fails or finds nothing, the
 * field just shows the typed query.
 */
package routemaps;

import android.location.Address;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.android.gpsnavigation.utils.OnPlaceNameSelected;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SearchLocationListener implements OnPlaceNameSelected {
    public final RouteMapsActivity activity;

    public SearchLocationListener(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // com.android.gpsnavigation.utils.OnPlaceNameSelected
    public final void onPlaceSelectedListener(String s) {
        int requestCode = RouteMapsActivity.DEFAULT_REQUEST_CODE;
        RouteMapsActivity context = this.activity;
        context.getClass();
        // The list starts out empty, so an IOException falls through to the else branch instead of
        // reading a missing result.
        List<Address> arrayList = new ArrayList<>();
        try {
            // maxResults is 1, so only the first match is ever used, and a null result is swapped
            // for an empty list.
            arrayList = context.geocoder.getFromLocationName(s, 1);
            if (arrayList == null) arrayList = new ArrayList<>();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        if (!arrayList.isEmpty()) {
            double lat = arrayList.get(0).getLatitude();
            double lng = arrayList.get(0).getLongitude();
            // searchedLatLng is set before the map check, so it is kept even when no map is ready.
            context.searchedLatLng = new LatLng(lat, lng);
            // getAddressLine(0) is the first formatted line of the address.
            context.searchLocationText.setText(arrayList.get(0).getAddressLine(0));
            GoogleMap map = context.googleMap;
            if (map != null) {
                MarkerOptions markerConfig = new MarkerOptions();
                markerConfig.icon(BitmapDescriptorFactory.defaultMarker());
                markerConfig.position(context.searchedLatLng);
                map.addMarker(markerConfig);
                GoogleMap currentMap = context.googleMap;
                LatLng target = context.searchedLatLng;
                Objects.requireNonNull(target, "location must not be null.");
                // The CameraPosition has zoom 18, tilt 0 and bearing 0, which gives a close,
                // straight-down, north-up view; moveCamera jumps there without animation.
                currentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 18.0F, 0.0F, 0.0F)));
            }
        } else {
            // When no address is found, the field shows the query s.
            context.searchLocationText.setText(s);
        }
    }
}
