/*
 * Lists saved parkings with their title, address and date, and attaches five listeners from this
 * package to each row: delete, share pin, copy, navigate through an ad check, and share address.
 * Each listener holds this adapter and the bound position, and reads savedParkings, context,
 * activity or listener from it when tapped, so those fields are the adapter's contract with its
 * listeners.
 */
package app.routes.ui

import android.app.Activity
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
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.android.gpsnavigation.ui.savedparkings.RouteSavedParkingsFragment
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * The listeners read savedParkings by index when they fire, so the list must still contain the
 * bound position at that moment.
 */
class SavedParkingAdapter(
    val savedParkings: List<ParkingEntity>,
    val context: Context,
    fragmentActivity: FragmentActivity?,
    callback: RouteSavedParkingsFragment.ParkingPickerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * May be null, but AdsManager needs it when the navigation row is tapped.
     */
    val activity: Activity? = fragmentActivity
    /**
     * This callback receives pin selections and delete requests from the row listeners.
     */
    val listener: RouteSavedParkingsFragment.ParkingPickerCallback = callback

    override fun getItemCount(): Int = savedParkings.size
    /**
     * Each bind sets fresh listeners, so a recycled row never keeps handlers from its previous
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ParkingViewHolder).titleView.text = savedParkings[position].title
        // The description slot holds the parking's address, while SavedAddressAdapter puts the
        // entity's description here.
        holder.descriptionView.text = savedParkings[position].address
        holder.dateView.text = savedParkings[position].date
        holder.deleteButton.setOnClickListener(ParkingDeleteListener(this,position))
        holder.sharePinLayout.setOnClickListener(ParkingShareListener(this,position))

        holder.copyAddressLayout.setOnClickListener(ParkingCopyListener(this,position))

        holder.navigationLayout.setOnClickListener(ParkingAdListener(this,position))

        holder.shareAddressLayout.setOnClickListener(AddressShareListener(this,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        // Uses the same row layout as the saved address list.
        return ParkingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.route_single_saved_parking_layout, parent, false)
        )
    }

    inner class ParkingViewHolder(view: View): RecyclerView.ViewHolder(view) {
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
