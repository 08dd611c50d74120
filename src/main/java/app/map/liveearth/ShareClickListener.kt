package app.map.liveearth

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.android.gpsnavigation.ui.ShareAddress
import veltelix.app.ads.AdsManager

class ShareClickListener(
    val latitude: Double,
    val longitude: Double,
    val dialogBuilder: Dialog,
    val editText: EditText,
    val address: ShareAddress,
    val addressText: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val detailRef = ShareAddress.defaultFlag
        // The click does nothing unless the fragment is added and the user is not premium. The
        // coordinates, dialog and text are carried into the callback.
        if (!address.isAdded || AdsManager.adConfig.isPremium) return
        AdsManager.Companion.showInterstitialIfDue(
            address.requireActivity(),
            SaveLocationCallback(
                latitude,
                longitude,
                dialogBuilder,
                editText,
                address,
                addressText
            )
        )
    }
}
