/*
 * Handles a tap on a nearby-place card. It reports the place's icon and link, then moves the
 * adapter's single selection highlight to that row.
 */
package app.routes.ui

import android.view.View

internal class TravelItemClickListener(
    private val adapter: NearbyPlacesAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val link = adapter.places[position].link
        adapter.listener.onTravelSelected(adapter.places[position].image, link)
        adapter.notifyItemChanged(position)
        // This reads selectedPosition before the next line overwrites it. Moving from row 2 to row
        // 5 rebinds rows 5 and 2, so row 2 goes back to white.
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
    }
}
