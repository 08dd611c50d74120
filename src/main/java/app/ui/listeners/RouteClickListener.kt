/*
 * Sends a click to one of five actions chosen by actionId: filling route summary fields with the
 * current address, zooming a map in, opening parking or pin-parking steps through the ad manager,
 * or dismissing a dialog. The constructor accepts View.OnCreateContextMenuListener, a type that
 * both fragments and dialogs implement. Each branch casts owner to the concrete type it expects.
 * There is no branch for 1, so that id falls into the else branch with every other unlisted id,
 * and owner is then treated as a Dialog.
 */
package app.ui.listeners

import android.app.Dialog
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.dispatch.ParkingStyleLambdaOne
import com.google.android.gms.maps.CameraUpdateFactory
import com.android.gpsnavigation.MyRouteFinder
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.MainParentFragment
import com.android.gpsnavigation.ui.NavigateToParkingManager
import com.android.gpsnavigation.ui.parkingmanager.PinParking
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager

// One listener class shared by several screens; actionId selects what owner is and what the click does.
class RouteClickListener(val owner: View.OnCreateContextMenuListener, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val owner = owner as MyRouteFinder
                val context = owner.requireContext()
                Log.d("eventKey", "CurrentAddress_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("CurrentAddress_clicked", bundle)
                if (owner.currentLocation == null) {
                    Toast.makeText(
                        owner.requireContext(),
                        "Please Check Internet Or Enable Gps Location",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // destinationPoint is set before geocoding, so it keeps the current location
                    // even when the lookup below fails and the click returns early.
                    owner.destinationPoint = owner.currentLocation
                    // Any exception from the lookup is printed and shown as a toast. The click
                    // then ends without touching the views.
                    val fromLocation = try {
                        Geocoder(owner.requireContext()).getFromLocation(
                            owner.currentLocation!!.latitude(),
                            owner.currentLocation!!.longitude(),
                            1
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            owner.requireContext(),
                            "Please Check Internet Or Enable Gps Location",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Reads the first result directly. Only exceptions thrown by getFromLocation
                    // are caught above; a null or empty result is not handled.
                    val address = fromLocation!![0].getAddressLine(0)
                    // The same address line is written into all three views.
                    owner.binding!!.summarySubtitle.setText(address)
                    owner.binding!!.summaryTitle.setText(address)
                    owner.binding!!.distanceText.setText(address)
                }
            }
            2 -> {
                val owner = owner as LiveEarthMapFrag
                val context = owner.requireContext()
                Log.d("eventKey", "ZoomIn_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("ZoomIn_clicked", bundle)
                if (owner.mapController != null) {
                    // zoomIn raises the zoom by one level, for example from 12 to 13. The
                    // analytics event is logged even when mapController is null.
                    owner.mapController!!.moveCamera(CameraUpdateFactory.zoomIn())
                }
            }
            3 -> {
                val owner = owner as MainParentFragment
                val context = owner.requireContext()
                Log.d("eventKey", "parkingManager_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("parkingManager_Clicked", bundle)
                // The event has already been logged before this check, so a click on a detached
                // fragment is still counted.
                if (!owner.isAdded) return
                val requireActivity = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity,
                    NavigateToParkingManager(owner)
                )
            }
            4 -> {
                val owner = owner as PinParking
                // Unlike the other fragment branches, this one logs no analytics event before the
                // ad step.
                if (!owner.isAdded()) return
                val requireActivity2 = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity2,
                    ParkingStyleLambdaOne(owner)
                )
            }
            else -> {
                val owner = owner as Dialog
                // Dismisses only a dialog that is showing, so repeated clicks do nothing.
                if (owner.isShowing) {
                    owner.dismiss()
                }
            }
        }
    }
}
