/*
 * Turns a click into one of five screen actions chosen by actionId: recentering a map on a
 * reverse-geocoded source point, snapping a map camera to the current location, closing the app
 * from the exit dialog, sharing a pinned location as text, or passing a parking step to the ad
 * manager. Each branch first casts owner to the type it needs. Because owner is typed Any, an
 * owner that does not match its actionId fails with ClassCastException only when the view is
 * clicked. The listener keeps no state of its own; branches read and write fields of owner and a
 * few static members.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.dispatch.ParkingStateOneBackgrounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.activities.SplashActivity
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import veltelix.app.ads.AdsManager

// One listener class shared by several screens; actionId selects what owner is and what the click does.
class MultiActionClickListener(
    val owner: Any,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val owner = owner as GpsNavigation
                // Needs both a known source point and a fully loaded map style; if either is
                // missing, only the toast appears and nothing is geocoded.
                if (owner.source == null || owner.getMapboxMap().getStyle()?.isStyleLoaded != true) {
                    Toast.makeText(
                        owner.requireContext(),
                        "Please Check Internet Or Enable Gps Location",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Asks for at most one result. An IOException gives null, which the lines
                    // below handle the same way as an empty list.
                    val addresses = try {
                        Geocoder(owner.requireContext()).getFromLocation(
                            owner.source!!.latitude(),
                            owner.source!!.longitude(),
                            1
                        )
                    } catch (e: IOException) {
                        null
                    }
                    val address = addresses?.firstOrNull()
                    if (address != null) {
                        owner.binding!!.durationText.setText(address.getAddressLine(0))
                    }
                    // The camera moves to source at zoom 12 whether or not an address was found.
                    owner.animateCameraTo(owner.source!!, 12.0, owner.getMapboxMap()!!)
                }
            }
            1 -> {
                val owner = owner as RouteMapsActivity
                // Does nothing unless both the location and the map exist. Example: a location at
                // 40.0, -74.0 gives a camera at that point with zoom 18, tilt 0 and bearing 0,
                // applied at once with no animation.
                if (owner.currentLocation != null && owner.googleMap != null) {
                    owner.googleMap!!.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(
                                    owner.currentLocation!!.latitude,
                                    owner.currentLocation!!.longitude
                                ),
                                18.0f,
                                0.0f,
                                0.0f
                            )
                        )
                    )
                }
            }
            2 -> {
                val owner = owner as Activity
                SplashActivity.Companion.firstLaunch = true
                // exitDialog must be non-null here or the !! throws. Static state is set and the
                // dialog dismissed before the activity stack is closed.
                MainActivity.exitDialog!!.dismiss()
                val context = owner.applicationContext
                Log.d("eventKey", "ExitYes_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("ExitYes_Clicked", bundle)
                AdsManager.resetState()
                // Closes this activity and every activity below it in the same task, after the ad
                // state has been reset.
                owner.finishAffinity()
            }
            3 -> {
                val owner = owner as ShareAddress
                val context2 = owner.requireContext()
                Log.d("eventKey", "SharePin_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context2) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("SharePin_clicked", bundle)
                // The analytics event above is logged even when no pin is selected; sharing only
                // happens when there is a selection.
                if (owner.selectedLatLng != null) {
                    val shareContext = owner.requireContext()
                    // Example: a pin at 48.85, 2.35 puts daddr=48.85,2.35 into the maps link,
                    // followed by a store link built from this app's package name.
                    val message =
                        "To Navigate my pin location at:\n http://www.google.com/maps?daddr=" + owner.selectedLatLng!!.latitude + "," + owner.selectedLatLng!!.longitude + " \n--------------------------------\nDownload this great app at: https://play.google.com/store/apps/details?id=" + owner.requireContext().packageName
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.SUBJECT", "My Address Pin")
                    intent.putExtra("android.intent.extra.TEXT", message)
                    shareContext.startActivity(Intent.createChooser(intent, "Share via"))
                }
            }
            else -> {
                // Any actionId other than 0 to 3 lands here, so owner must then be a ParkHere.
                val owner = owner as ParkHere
                // requireActivity throws for a fragment that is not attached, so a detached
                // fragment ends the click here.
                if (!owner.isAdded) return
                val requireActivity = owner.requireActivity()
                // AdsManager receives the activity and a ParkingStateOneBackgrounds built around
                // owner, and it decides what runs next and when.
                AdsManager.showInterstitialIfDue(requireActivity, ParkingStateOneBackgrounds(owner))
            }
        }
    }
}
