package app.map.liveearth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.MapClickListener
import app.ui.listeners.TabClickListener
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.ShareAddress.FallbackLocationLookup
import com.google.android.gms.maps.model.CameraPosition
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.p0_2

/**
 * Called once the map is ready. owner must be a ShareAddress, or the cast throws
 * ClassCastException before anything is set up.
 */
class MapReadyListener(val owner: Any) : y8.e_2 {
    override fun b(map: y8.b_2) {
        val host = owner as ShareAddress
        val detailRef = ShareAddress.defaultFlag
        host.map = map

        map.e().d(false)
        map.e().i()
        map.e().j()
        map.e().g()

        map.g(MapClickListener(host, 0))

        host.lifecycleScope.launch(p0_2.b, block = FallbackLocationLookup(host, null))

        if (host.map != null) {
            val context = host.requireContext()
            val drawable = o2.ContextCompat.getDrawable(context, R.drawable.ic_circle_pin)!!
            // createBitmap throws if the drawable reports no intrinsic size (-1), so the pin needs
            // a fixed size.
            val bmp = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            // Bounds match the bitmap, which has the drawable's intrinsic size, so the pin is
            // drawn unscaled.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            androidx.activity.q_2.n(bmp)

            val circleOptions = a9.d_2().apply {
                // selectedLatLng must be set before the map is ready. A null throws here, so no
                // circle is added and the camera is not moved.
                c = host.selectedLatLng ?: throw NullPointerException("center must not be null.")
                d = 20.0
                // Both colours use the green 80,190,80, one at alpha 80 (about 31%) and the other
                // at alpha 200 (about 78%).
                g = Color.argb(80, 80, 190, 80)
                f = Color.argb(200, 80, 190, 80)
                e = 3f
            }
            map.a(circleOptions)

            val defaultLatLng = host.selectedLatLng
            e8.m_2.j(defaultLatLng, "location must not be null.")
            val cameraPosition =
                CameraPosition(defaultLatLng!!, 18f, 0f, 0f)

            map.c(k8.a_2.t(cameraPosition))
        }

        host.binding.actionButton.setOnClickListener(TabClickListener(host, 4))
    }
}
