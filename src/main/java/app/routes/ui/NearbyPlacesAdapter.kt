package app.routes.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import androidx.core.content.ContextCompat as ContextColors
import listeners.TravelSelectionListener
import models.TravelModel

/**
 * This adapter is used to display the different pois that can be selected in a recycler view
 */
class NearbyPlacesAdapter(
    /**
     * list of travel modes objects
     */
    val places: ArrayList<TravelModel>,
    /**
     * context of the activity in which RecyclerView is displayed
     */
    val context: Context,
    /**
     * contains the callback to be fired an item is clicked to get the icon and link
     */
    val listener: TravelSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * numeric position of the selected poi
     */
    var selectedPosition = -1


    /**
     * This method gets the number of items to be displayed in the recycler view
     *
     * @return Returns the number of items to be displayed in the recycler view.
     */
    override fun getItemCount(): Int {
        return this.places.size
    }

    /**
     * This method surrounds the data of a each row in the custom views defined
     * and handles the click listener
     *
     * @param holder   recyclerView view holder
     * @param position position of the list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a NearbyViewHolder, so this cast holds for
        // any position.
        val holder1 =
            holder as NearbyViewHolder
        val name: String = places.get(position).name
        holder1.title.text = name
        val image: Int = places.get(position).image
        holder1.icon.setImageResource(image)
        // Only the selected row gets black text, a rounded background and a black icon tint. With
        // the initial -1, no row is highlighted.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder1.title.setTextColor(context.getResources().getColor(R.color.black))
            holder1.container.setBackgroundResource(R.drawable.round_corners_8dp)
            // SRC_IN paints the icon solid in the tint colour and keeps only its alpha shape.
            holder1.icon.setColorFilter(
                ContextColors.getColor(context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // Both branches set all three styles, so a recycled view never keeps the highlight of
            // its previous row.
            holder1.title.setTextColor(context.getResources().getColor(R.color.white))
            holder1.container.setBackgroundResource(R.drawable.stroke_and_bg)
            holder1.icon.setColorFilter(
                ContextColors.getColor(context, R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The listener keeps the bound position and reads places when clicked, so that index must
        // still exist in the list by then.
        val l = TravelItemClickListener(this, position)
        holder1.card.setOnClickListener(l)
    }

    /**
     * This method creates the viewholder to store the views defined in the custom xml layout
     *
     * @param parent   the view group
     * @param viewType type of view to be done
     * @return Returns the view holder to hold the items of a single row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No parent is passed, so any layout_ attributes on the root of map_nearby are dropped and
        // RecyclerView gives the row default layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.map_nearby, null)
        return NearbyViewHolder(view)
    }

    /**
     * This holder class is used to identify the different views defined in the layout file `map_nearby`.
     */
    class NearbyViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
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
         * linear layout in which nearby poi is present
         */
        var container: LinearLayout

        /**
         * Constructor to create a view holder
         *
         * @param view view for the required holder
         */
        init {
            // All four ids must exist in map_nearby, because these non-null fields throw on a null
            // lookup during construction.
            icon = view.findViewById(R.id.travel_chooser_image)
            title = view.findViewById(R.id.travel_chooser_text)
            card = view.findViewById(R.id.nearby_crd)
            container = view.findViewById(R.id.main_lay)
        }
    }
}
