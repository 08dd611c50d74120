/*
 * Shows place search results as rows with a country flag, an address line and a description line.
 * Each bind casts the item to Geoname, starts a flag load whose listener hides the row's progress
 * bar, wires a click that reports the position, and fades the row in. setMyList swaps the whole
 * list and redraws every row.
 */
package app.routes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.utils.PlacesClickListener
import com.android.gpsnavigation.models.ApiResponce.Geoname
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.bumptech.glide.Glide
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class PlacesAdapter(
    context: RoutePlacesActivity,
    list: List<Any?>,
    listener: RoutePlacesActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = context
    val listener: PlacesClickListener = listener
    /**
     * Expects an ArrayList. The cast keeps the caller's list object rather than a copy, so the
     * caller's later changes are what the adapter reads.
     */
    var places: ArrayList<Any> = list as ArrayList<Any>

    /** Shows the given list instead of the current one. */
    fun setMyList(list: List<Any?>) {
        places = list as ArrayList<Any>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = places.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as PlaceViewHolder

        // Every item must be a Geoname, or the cast fails.
        val place = places[pos] as Geoname

        val name = place.name ?: ""

        val country = place.countryCode ?: ""

        // The flag is only loaded when the place has a country code
        if (place.countryCode != null) {
            // The image URL uses the lower-cased code, e.g. "FR" becomes "fr".
            Glide.with(context)
                .load("https://www.countryflags.io/${country.lowercase()}/shiny/64.png")
                .centerCrop()
                .listener(PlaceFlagLoadListener(holder))
                .into(holder.flagView)
        } else {
            // Clearing cancels any pending load and empties the image, so a recycled row does not
            // keep the previous place's flag.
            Glide.with(context).clear(holder.flagView)
        }

        val state = place.state ?: ""

        val city = place.city ?: ""

        val area = (if (place.area != null) place.area else "")

        // Missing parts become empty strings and the separators stay, e.g. state "Ontario", no
        // address and country "CA" give "Ontario , ,CA".
        val address = (state +
                " ," +
                (if (place.address != null) place.address else "") +
                " ," +
                country)

        holder.placeNameView.text = address

        // With name "Paris", city "Lyon" and area "Rhone" this gives "Paris ,Lyon , ,Rhone". When
        // city and area are missing, the separators still remain.
        val description = "$name ," + city + " , ," + "$area"

        holder.descriptionView.text = description

        holder.placeClickLayout.setOnClickListener(PlaceClickListener(this,pos))

        // This runs on every bind, so a recycled row fades in again over 800 ms.
        val animation = AlphaAnimation(0.0f, 1.5f)

        animation.duration = 800

        holder.placeClickLayout.startAnimation(animation)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.route_place_flag_item, viewGroup, false)
        return PlaceViewHolder(view)
    }

    inner class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flagView: ImageView = view.findViewById(R.id.iv_flage)
        val descriptionView: TextView = view.findViewById(R.id.tv_discription)
        val placeNameView: TextView = view.findViewById(R.id.tv_place)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val placeClickLayout: RelativeLayout = view.findViewById(R.id.placeClick)

    }
}
