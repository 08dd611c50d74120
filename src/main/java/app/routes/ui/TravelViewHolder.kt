package app.routes.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * Holder for route_single_travel_chooser rows. Its card id is nearby_crd_main, not the nearby_crd
 * used by map_nearby.
 */
class TravelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * icon of the nearby poi
     */
    var icon: ImageView

    /**
     * Title of the nearby poi
     */
    var title: TextView

    /**
     * Card of the nearby poi
     */
    var card: CardView

    /**
     * Constructor to create a view holder
     *
     * @param view view for the required holder
     */
    init {
        // Each id must exist in the inflated layout, since a null lookup throws here when assigned
        // to these non-null fields.
        icon = view.findViewById(R.id.travel_chooser_image)
        title = view.findViewById(R.id.travel_chooser_text)
        card =
            view.findViewById(R.id.nearby_crd_main)
    }
}
