/*
 * Lists saved addresses with their title, description and date, and gives each row five tap
 * targets: delete, share pin, copy, show on map and share address. Each target gets a new listener
 * built from this adapter and the row's bound position. Rows inflate the same layout as the saved
 * parking list, so both adapters depend on the same view ids.
 */
package app.routes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.routes.callbacks.MapPinCallback
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.ui.savedaddress.RouteSavedAddressFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class SavedAddressAdapter(
            val savedAddresses: List<AddressEntity>,
            val context: Context,
            activity: FragmentActivity?,
            callback: RouteSavedAddressFragment.AddressPickerCallback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The fragment's AddressPickerCallback is stored with the MapPinCallback type, so only
     * MapPinCallback members can be reached through this field.
     */
    val pinCallback: MapPinCallback = callback

    override fun getItemCount(): Int = savedAddresses.size

    /**
     * The lint suppression covers handing position to listeners that outlive this call. They keep
     * the bound index, so rows must be rebound whenever the list changes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        (holder as AddressViewHolder).titleView.text = savedAddresses[position].title
        holder.descriptionView.text = savedAddresses[position].description
        holder.dateView.text = savedAddresses[position].date
        // Each bind sets a fresh listener, replacing the one left from the row's previous
        // position.
        holder.deleteButton.setOnClickListener(SelectClickListener(this,position))

        holder.sharePinLayout.setOnClickListener(ShareClickListener(this,position))

        holder.copyAddressLayout.setOnClickListener(CopyClickListener(this,position))

        holder.navigationLayout.setOnClickListener(ShowOnMapClickListener(this,position))

        holder.shareAddressLayout.setOnClickListener(ShareAddressClickListener(this,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.route_single_saved_parking_layout, parent, false)
        return AddressViewHolder(view)
    }

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val descriptionView: TextView = view.findViewById(R.id.description)
        val dateView: TextView = view.findViewById(R.id.date)
        val deleteButton: ImageButton = view.findViewById(R.id.delete)

        val copyAddressLayout: LinearLayout = view.findViewById(R.id.copy_address_layout)
        val navigationLayout:LinearLayout=view.findViewById(R.id.navigation_layout)
        val shareAddressLayout:LinearLayout=view.findViewById(R.id.share_address_layout)
        val sharePinLayout:LinearLayout=view.findViewById(R.id.share_pin_layout)

    }

}
