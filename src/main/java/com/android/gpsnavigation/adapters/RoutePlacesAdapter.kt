package com.android.gpsnavigation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.android.gpsnavigation.R
import com.android.gpsnavigation.models.ApiResponce
import com.android.gpsnavigation.utils.PlacesClickListener

/**
 * The place-search results, one name a row; a tap reports the row's position to the listener.
 */
class RoutePlacesAdapter(
    val context: Context,
    var placesList: List<ApiResponce.Geoname?>,
    val listener: PlacesClickListener
) : RecyclerView.Adapter<RoutePlacesAdapter.PlaceViewHolder>() {

    fun setMyList(list: List<ApiResponce.Geoname?>) {
        placesList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.route_places_item, parent, false)
        return PlaceViewHolder(view)
    }

    override fun getItemCount(): Int = placesList.size

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.placeName.text = placesList[position]?.name
        holder.itemView.setOnClickListener { listener.onClick(it, holder.adapterPosition) }
    }

    class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeName: TextView = itemView.findViewById(R.id.place_name)
    }
}
