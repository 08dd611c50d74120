package viewlisteners

import android.os.Bundle
import android.util.Log
import android.view.View
import app.map.liveearth.TiltedModeLambda
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.google.firebase.analytics.FirebaseAnalytics
import veltelix.app.ads.AdsManager

/**
 * Buildings-2D button of LiveEarthMapFrag: after the ad step, switches the camera mode
 * (TiltedModeLambda; the 3D button runs NormalModeLambda).
 */
class FragmentClickListener(private val frag: LiveEarthMapFrag) : View.OnClickListener {
    override fun onClick(view: View?) {
        Log.d("eventKey", "Buildings2D_clicked")
        if (frag.isAdded) {
            FirebaseAnalytics.getInstance(frag.requireContext()).logEvent("Buildings2D_clicked", Bundle())
            AdsManager.showInterstitialIfDue(frag.requireActivity(), TiltedModeLambda(frag))
        }
    }
}
