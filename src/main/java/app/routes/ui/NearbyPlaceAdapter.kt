/*
 * A RecyclerView adapter that turns a fixed list of nearby places into rows. Each holder finds its
 * three views once. Each bind fills them from the place at that position and sets a click handler
 * that passes the place's latitude and longitude to the LocationPickCallback.
 */
package app.routes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LocationPickCallback
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import models.NearbyPlace

/**
 * Rows of the places a nearby search found (icon, name, address). Tapping a row hands its
 * position to [listener].
 */
class NearbyPlaceAdapter(
    val context: Context,
    val places: List<NearbyPlace>,
    val listener: LocationPickCallback
) : RecyclerView.Adapter<NearbyPlaceAdapter.PlaceViewHolder>() {

    /**
     * An empty list shows no rows, and the adapter never changes the list's size itself.
     */
    override fun getItemCount(): Int = places.size

    /**
     * The parent is passed so the row gets its layout params, and attach is false because
     * RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder =
        PlaceViewHolder(LayoutInflater.from(context).inflate(R.layout.nearby_place_item, parent, false))

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = places[position]
        holder.name.text = place.name
        holder.address.text = place.address
        holder.icon.setImageResource(place.image)
        // Set on every bind because holders are reused. The lambda captures this place, so a
        // recycled row reports the coordinates of the place it currently shows.
        holder.itemView.setOnClickListener { listener.onLocationPicked(place.latitude, place.longitude) }
    }

    /**
     * Looks each view up once when the holder is made, so binds do no findViewById.
     */
    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.nearby_place_image)
        val name: TextView = view.findViewById(R.id.nearby_place_name)
        val address: TextView = view.findViewById(R.id.nearby_place_address)
    }
}
