/*
 * Routes a view click by integer action code to one of four behaviours on a loosely typed target.
 * Action 0 starts voice input from the live map fragment, action 1 shares the selected address as
 * text, and action 2 zooms the parking map. Any other code treats the target as a Context and
 * shows the privacy dialog. Each branch casts the target to the type it expects, so pairing a code
 * with the wrong target throws ClassCastException. The branches read state held by the target,
 * such as speechIntent, placeName, selectedLatLng and mapboxMap.
 */
package app.map.liveearth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.billing.BillingHelper
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.analytics.FirebaseAnalytics

/** Click handler shared by several screens; [action] selects the button handled. */
class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 requires a LiveEarthMapFrag target; requireContext also throws if the
                // fragment is not attached.
                val frag = target as LiveEarthMapFrag
                val context = frag.requireContext()
                Log.d("eventKey", "Voice_clicked")
                val analytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                analytics.logEvent("Voice_clicked", bundle)
                // Sets the language-model extra on the fragment's shared speech intent to "en-US"
                // before each launch; the result returns to the fragment under
                // SPEECH_REQUEST_CODE.
                frag.speechIntent.putExtra(
                    "android.speech.extra.LANGUAGE_MODEL",
                    "en-US"
                )
                // If no installed activity handles the speech intent, the exception is caught,
                // logged and reported with a short toast.
                try {
                    frag.startActivityForResult(
                        frag.speechIntent,
                        frag.SPEECH_REQUEST_CODE
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Log.e(
                        "Address Input",
                        "Not Working : " + Unit
                    )
                    Toast.makeText(
                        frag.requireContext(),
                        "Voice input failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                val search = target as ShareAddress
                // Nothing is shared while placeName is null; selectedLatLng is force-unwrapped
                // below, so it must be set whenever placeName is.
                if (search.placeName != null) {
                    val analytics = FirebaseAnalytics.getInstance(search.requireContext())
                    val bundle = Bundle()
                    analytics.logEvent("share_clicked", bundle)
                    // The body holds the place name, a dashed separator, a maps link with latitude
                    // and longitude joined by a comma (e.g. daddr=51.5,-0.12), another separator,
                    // and a store link built from the app's package name.
                    val shareBody =
                        "Address:\n" + search.placeName + " \n" +
                                "--------------------------------\n" +
                                "Click to navigate:\n" +
                                "http://www.google.com/maps?daddr=" + search.selectedLatLng!!.latitude + "," + search.selectedLatLng!!.longitude +
                                "\n" +
                                "--------------------------------\n" +
                                " Download this great app at: https://play.google.com/store/apps/details?id=" + search.requireContext().packageName
                    val sharingIntent =
                        Intent("android.intent.action.SEND")
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(
                        "android.intent.extra.SUBJECT",
                        "Address Shared"
                    )
                    sharingIntent.putExtra(
                        "android.intent.extra.TEXT",
                        shareBody
                    )
                    // Wrapping the send intent in a chooser asks the user to pick the receiving
                    // app each time.
                    search.requireContext().startActivity(
                        Intent.createChooser(
                            sharingIntent,
                            "Share via"
                        )
                    )
                }
            }
            2 -> {
                val parking = target as PinParking
                if (parking.mapboxMap != null) parking.mapboxMap?.moveCamera(
                    CameraUpdateFactory.zoomIn()
                )
            }
            else -> {
                // Codes other than 0, 1 and 2 expect a Context target and show the privacy dialog
                // through BillingHelper.
                val context = target as Context
                BillingHelper.showPrivacyDialog(context)
            }
        }
    }
}
