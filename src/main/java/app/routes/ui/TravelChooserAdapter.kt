package app.routes.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingHelper
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import veltelix.app.ads.AdsManager
import listeners.TravelSelectionListener
import models.TravelModel

/**
 * This adapter is used to display the different modes of travelling of routes in a recycler view
 */
class TravelChooserAdapter(
    /**
     * list of travel modes objects
     */
    val travelObjects: ArrayList<Any>,
    /**
     * context of the activity in which RecyclerView is displayed
     */
    val context: Context,
    val activity: Activity,
    /**
     * contains the callback to be fired an item is clicked to get the icon and link
     */
    val listener: TravelSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This method gets the number of items to be displayed in the recycler view
     *
     * @return Returns the number of items to be displayed in the recycler view.
     */
    override fun getItemCount(): Int {
        return travelObjects.size
    }

    /**
     * String entries become ad rows (type 1). Every other entry is a travel row (type 0) and must
     * be a TravelModel, or binding throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = travelObjects[position]
        return if (obj is String) {
            1
        } else {
            0
        }
    }

    /**
     * This method surrounds the data of a each row in the custom views defined
     * and handles the click listener
     *
     * @param viewHolder recyclerView view holder
     * @param position   position of the list
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Type 0 always comes from onCreateViewHolder as a TravelViewHolder, so both casts hold
        // only while the types and holders stay paired.
        if (getItemViewType(position) == 0) {
            val obj = travelObjects[position]
            val modal = obj as TravelModel
            val holder =
                viewHolder as TravelViewHolder
            holder.title.text = modal.name
            holder.icon.setImageResource(modal.image)
            // Each bind makes a new listener holding this row's link and icon, so a recycled card
            // never fires the link of its previous row.
            val l = LinkClickListener(this, modal.link, modal.image)
            holder.card.setOnClickListener(l)
        } else {
            val holder = viewHolder as AdViewHolder
            // An ad is requested only when the user is not premium. Otherwise the ad row stays as
            // it was inflated.
            if (!BillingHelper.isPremium()) {
                AdsManager.attachNativeAdWithCallback(
                    holder.activity,
                    holder.adContainer, "NearbyPlacesAdapter"
                ) { visible: Boolean ->
                    if (visible) {
                        // Only a true result changes the row. A false result leaves its visibility
                        // and size untouched.
                        holder.itemView.visibility = View.VISIBLE // Show the ad

                        // Set layout parameters to MATCH_PARENT for the holder
                        holder.itemView.layoutParams =
                            RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT
                            )
                    }
                }
            }
        }
    }

    /**
     * This method creates the viewholder to store the views defined in the custom xml layout
     *
     * @param parent   the view group
     * @param viewType type of view to be done
     * @return Returns the view holder to hold the items of a single row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 1 comes from getItemViewType for String entries, and every other value builds a
        // travel row.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_ad, parent, false)
            AdViewHolder(context, view, activity)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.route_single_travel_chooser, parent, false)
            TravelViewHolder(view)
        }
    }
}
