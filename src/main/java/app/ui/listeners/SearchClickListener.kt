/*
 * Sends a click to one of five actions chosen by actionId: opening the place search screen,
 * zooming a map in, dismissing a dialog, or passing a satellite-map or parking step to the ad
 * manager. Each branch casts owner to the concrete type it needs. Ids other than 0 to 3 all treat
 * owner as ParkHere, so a wrong pairing fails with ClassCastException only at click time.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import app.dispatch.ParkingStateFourBackgrounds
import app.map.liveearth.ShareAddressStyle4Updater
import com.google.android.gms.maps.CameraUpdateFactory
import com.android.gpsnavigation.GpsNavigation
import com.android.gpsnavigation.activities.Area.RouteMapsActivity
import com.android.gpsnavigation.ui.ShareAddress
import com.android.gpsnavigation.ui.parkingmanager.ParkHere
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager

// One listener class shared by several screens; actionId selects what owner is and what the click does.
class SearchClickListener(val owner: View.OnCreateContextMenuListener, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val owner = owner as GpsNavigation
                val context = owner.requireContext()
                Log.d("eventKey", "LN_Search_Clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("LN_Search_Clicked", bundle)
                // An empty list is passed under the countries key; no country is added before
                // launch.
                val countries = ArrayList<String>()
                val intent = Intent()
                intent.putExtra(
                    "com.mapbox.mapboxsdk.plugins.places.accessToken",
                    owner.requireContext().getString(R.string.mapbox_access_token)
                )
                // The countries extra is put on the intent after the access token and before the
                // target class is set.
                intent.putStringArrayListExtra(
                    "com.mapbox.mapboxsdk.plugins.places.countries",
                    countries
                )
                // The intent is explicit: it targets RoutePlacesActivity, and the access
                // token comes from a string resource. Its result returns to whatever callback
                // permissionLauncher was registered with.
                intent.setClass(owner.requireActivity(), RoutePlacesActivity::class.java)
                owner.permissionsApi.launch(intent)
            }
            1 -> {
                val owner = owner as RouteMapsActivity
                if (owner.googleMap != null) {
                    // zoomIn raises the zoom by one level and does nothing until the map exists.
                    owner.googleMap!!.moveCamera(CameraUpdateFactory.zoomIn())
                }
            }
            2 -> {
                val owner = owner as Dialog
                // Dismisses without checking isShowing first, unlike the dialog branch in
                // RouteClickListener.
                owner.dismiss()
            }
            3 -> {
                val owner = owner as ShareAddress
                val context = owner.requireContext()
                Log.d("eventKey", "SatelliteMap_clicked")
                val analytics = lazy { FirebaseAnalytics.getInstance(context) }
                val bundle = Bundle()
                (analytics.value as FirebaseAnalytics).logEvent("SatelliteMap_clicked", bundle)
                // The event is logged even when this check stops a detached fragment.
                if (!owner.isAdded) return
                val requireActivity = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity,
                    ShareAddressStyle4Updater(owner)
                )
            }
            else -> {
                // Any actionId other than 0 to 3 lands here.
                val owner = owner as ParkHere
                // Returns before requireActivity, which would throw for a detached fragment.
                if (!owner.isAdded) return
                val requireActivity2 = owner.requireActivity()
                AdsManager.showInterstitialIfDue(
                    requireActivity2,
                    ParkingStateFourBackgrounds(owner)
                )
            }
        }
    }
}
