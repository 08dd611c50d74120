/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * makes camera moves; GoogleMap keeps the zoom within 2..21.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Usable at any time here; the real factory throws until the Maps SDK is initialized, for example
 * by a ready map.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) throw new NullPointerException("cameraPosition must not be null");
        return new CameraUpdate(current -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        if (latLng == null) throw new NullPointerException("latLng must not be null");
        return new CameraUpdate(current -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) throw new NullPointerException("latLng must not be null");
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(current -> new CameraPosition(current.target, current.zoom + 1f, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(current -> new CameraPosition(current.target, current.zoom - 1f, current.tilt, current.bearing));
    }
}
