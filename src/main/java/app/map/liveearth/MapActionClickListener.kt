/*
 * Handles three buttons by action code over a fragment target. Code 0 toggles the live map's side
 * panel, and code 1 opens a full-screen dialog listing nearby places. Any other code starts place
 * search from the share-address screen. Each branch casts the target to the fragment type it
 * needs, so a mismatched pairing throws ClassCastException. In the list dialog, picking a row goes
 * through LocationSelectListener, which navigates and then dismisses that same dialog.
 */
package app.map.liveearth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.routes.ui.NearbyPlaceAdapter
import app.ui.listeners.SearchClickListener
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.ShareAddress
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/** Click handler shared by several map screens; [action] selects the button handled. */
class MapActionClickListener(
    private val action: Int,
    private val target: Fragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val frag = target as LiveEarthMapFrag
                val context = frag.requireContext()
                Log.d("eventKey", "viewHide_clicked")
                val analytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                analytics.logEvent("viewHide_clicked", bundle)
                // pendingSearch doubles as the panel's open flag. When false, this click shows the
                // side content, turns the toggle red and swaps its icon for a close icon; the else
                // branch reverses all three and clears the flag.
                if (!frag.pendingSearch) {
                    frag.pendingSearch = true
                    frag.myBinding.sideContent.visibility = View.VISIBLE
                    frag.myBinding.viewHide.background =
                        ResourcesCompat.getDrawable(
                            frag.resources,
                            R.drawable.circle_fill_red,
                            null
                        )
                    frag.myBinding
                        .mapTypeChange
                        .setImageResource(R.drawable.ic_close_maps)
                } else {
                    frag.pendingSearch = false
                    frag.myBinding.sideContent.visibility = View.INVISIBLE
                    frag.myBinding.viewHide.background =
                        ResourcesCompat.getDrawable(
                            frag.resources,
                            R.drawable.circle_fill,
                            null
                        )
                    frag.myBinding
                        .mapTypeChange
                        .setImageResource(R.drawable.maplayer_green)
                }
            }

            1 -> {
                val frag = target as LiveEarthMapFrag
                // Theme_Light, no title and a MATCH_PARENT window layout together make the list
                // dialog cover the whole screen.
                val dialog = Dialog(
                    frag.requireContext(),
                    android.R.style.Theme_Light
                )
                val layoutInflater = dialog.layoutInflater
                val dialogLayout = layoutInflater.inflate(
                    R.layout.show_search_list, null
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(dialogLayout)
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val analytics = FirebaseAnalytics.getInstance(frag.requireContext())
                val bundle = Bundle()
                analytics.logEvent("SearchList_shown", bundle)
                // Outside touches and the normal cancel path are disabled. The dialog then closes
                // only through DialogKeyListener on back, the back button's listener, or a picked
                // location.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setOnKeyListener(DialogKeyListener(dialog))
                val backBtn =
                    dialog.findViewById<ImageButton>(R.id.back_from_earth_map)
                val headingText =
                    dialog.findViewById<TextView>(R.id.heading_txt_nearby)
                // The heading repeats the fragment's searchQuery above its results.
                headingText.text = frag.searchQuery
                val recyclerView =
                    dialog.findViewById<RecyclerView>(R.id.search_recycler)
                // Orientation 1 is RecyclerView's vertical constant, not reversed.
                recyclerView.layoutManager =
                    LinearLayoutManager(frag.requireContext(), 1, false)
                // The adapter lists the fragment's nearbyPlaceList, and its pick callback holds
                // both the fragment and the dialog, so it can navigate and then close the dialog.
                val nearByAdapter =
                    NearbyPlaceAdapter(
                        frag.requireContext(),
                        frag.nearbyPlaceList,
                        LocationSelectListener(
                            frag,
                            dialog
                        )
                    )
                recyclerView.adapter = nearByAdapter
                backBtn.setOnClickListener(
                    SearchClickListener(
                        dialog,
                        2
                    )
                )
                dialog.show()
            }

            else -> {
                val address = target as ShareAddress
                val context = address.requireContext()
                Log.d("eventKey", "Search_clicked")
                val analytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                analytics.logEvent("Search_clicked", bundle)
                val searchIntent = Intent(
                    address.requireContext(),
                    RoutePlacesActivity::class.java
                )
                // Starting from the fragment rather than its activity routes the result to
                // ShareAddress's onActivityResult under REQUEST_CODE_AUTOCOMPLETE.
                address.startActivityForResult(searchIntent, address.REQUEST_CODE_AUTOCOMPLETE)
            }
        }
    }
}
