package app.map.liveearth

import android.util.Log
import android.widget.Toast
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import kotlinx.coroutines.p0_2

/** Shared callback: a camera idle listener for the live map, or a player listener event. */
class CameraIdleListener(
    private val first: Any,
    private val second: Any
) : y8.b_2.b_3, com.applovin.exoplayer2.l.p_2.a_2<Any?> {
    /**
     * Runs when the camera stops moving and starts an address lookup for the camera target.
     */
    override fun a() {
        val googleMap = first as y8.b_2
        val mapFragment = second as LiveEarthMapFrag
        Log.d("CameraListner", "setOnCameraIdleListener: ")
        val target = googleMap.d().c
        // A c value of exactly 0.0 is taken as no usable target, so a toast is shown and no lookup
        // starts.
        if (target.c == 0.0) Toast.makeText(
            mapFragment.Z(),
            "unable to fetch address",
            Toast.LENGTH_SHORT
        ).show() else kotlinx.coroutines.g_2.c(
            al.h0_2.s(mapFragment),
            p0_2.b,
            null,
            LiveEarthMapFrag.FetchAddressJob(mapFragment, target, null),
            2
        )
    }

    override fun invoke(listener: Any?) {
        com.applovin.exoplayer2.a.a_2.v(
            first as com.applovin.exoplayer2.a.b_2.a_2,
            second as com.applovin.exoplayer2.m.o_2,
            listener as com.applovin.exoplayer2.a.b_2
        )
    }
}
