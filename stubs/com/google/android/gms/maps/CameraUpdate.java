/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * a camera move, applied by GoogleMap.moveCamera or animateCamera to the camera of that moment.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
