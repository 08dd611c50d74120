/*
 * Handles one click by branching on action. With 0 it logs a search analytics event from a
 * LiveEarthMapFrag and opens RoutePlacesActivity for a result. With 1 it logs a zoom event from a
 * ShareAddress and zooms that map in by one step. Any other action value does nothing.
 */
package app.map.liveearth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.ShareAddress
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * action picks the cast of target: 0 LiveEarthMapFrag, 1 ShareAddress. A mismatched target throws
 * ClassCastException.
 */
class ClickActionListener(private val action: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The cast runs at click time rather than at construction, so a wrong target fails
                // only when the view is clicked.
                with(target as LiveEarthMapFrag) {
                    val context: Context = requireContext()
                    Log.d("eventKey", "Search_clicked")
                    val analytics = FirebaseAnalytics.getInstance(context)
                    // The Bundle is empty, so the event carries no parameters.
                    val params: Bundle = Bundle()
                    analytics.logEvent("Search_clicked", params)
                    // The result comes back tagged with PLACE_REQUEST_CODE so the fragment can tell
                    // it apart.
                    startActivityForResult(
                        Intent(requireContext(), RoutePlacesActivity::class.java),
                        PLACE_REQUEST_CODE
                    )
                }
            }
            1 -> {
                with(target as ShareAddress) {
                    val context: Context = requireContext()
                    Log.d("eventKey", "zoomIn_clicked")
                    val analytics = FirebaseAnalytics.getInstance(context)
                    val params: Bundle = Bundle()
                    analytics.logEvent("zoomIn_clicked", params)
                    // When map is null the event is still logged, but the camera stays as it is.
                    map?.moveCamera(CameraUpdateFactory.zoomIn())
                }
            }
        }
    }

}
