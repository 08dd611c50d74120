package routemaps;

import android.location.Address;

import androidx.activity.q_2;

import camera.CameraUpdates;

import com.android.gpsnavigation.activities.Area.RouteMapsActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import map.MapController;

import mapmodel.MarkerConfig;

import search.AddressListener;

import util.Checks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchLocationListener implements AddressListener {
    public final RouteMapsActivity activity;

    public SearchLocationListener(RouteMapsActivity routeMapsActivity) {
        this.activity = routeMapsActivity;
    }

    @Override // search.AddressListener
    public final void onAddressSearched(String s) {
        int requestCode = RouteMapsActivity.DEFAULT_REQUEST_CODE;
        RouteMapsActivity context = this.activity;
        context.getClass();
        List<Address> arrayList = new ArrayList<>();
        try {
            // Asks for at most one result; on IOException the list stays empty, so no marker is
            // added and the camera does not move.
            arrayList = context.geocoder.getFromLocationName(s, 1);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // Only the first address is used.
        if (!arrayList.isEmpty()) {
            double lat = arrayList.get(0).getLatitude();
            double lng = arrayList.get(0).getLongitude();
            context.searchedLatLng = new LatLng(lat, lng);
            context.searchLocationText.setText(arrayList.get(0).getAddressLine(0));
            MapController map = context.googleMap;
            // Without a map, searchedLatLng and the text are still updated.
            if (map != null) {
                MarkerConfig markerConfig = new MarkerConfig();
                markerConfig.icon = q_2.l();
                markerConfig.position(context.searchedLatLng);
                map.addMarker(markerConfig);
                MapController currentMap = context.googleMap;
                LatLng target = context.searchedLatLng;
                Checks.notNull(target, "location must not be null.");
                // Zoom 18 with zero tilt and bearing, centred on the searched point.
                currentMap.moveCamera(CameraUpdates.fromCameraPosition(new CameraPosition(target, 18.0F, 0.0F, 0.0F)));
            }
        }
        // Runs on every path, so the field ends up showing the query s, replacing any address line
        // set above.
        context.searchLocationText.setText(s);
    }
}
