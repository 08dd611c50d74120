package app.map.liveearth

import android.app.Activity
import com.android.gpsnavigation.ui.RouteCompassFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import veltelix.app.ads.AdRegistry
import java.util.LinkedList

/**
 * One Runnable for several unrelated tasks. op picks the branch and fixes the types target and
 * payload must have, or the casts throw ClassCastException.
 */
class UiDispatchRunnable(
    private val target: Any,
    private val op: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> (target as RouteCompassFragment).myBinding.text.setText(payload as String)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                EGLCore.a(target as LinkedList<RendererSetupErrorListener>, payload as RendererSetupErrorListener)
            }
            2 -> (target as li.g_2).a(
                IllegalStateException(" has already been registered in the provided search engine${(payload as qi.r).a()}")
            )
            else -> {
                val ad = target as InterstitialAd
                val activity = payload as Activity
                AdRegistry.onInterstitialShow()
                ad.show(activity)
            }
        }
    }
}
