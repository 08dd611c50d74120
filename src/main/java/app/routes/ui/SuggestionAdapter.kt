package app.routes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import listeners.AddressListener

/**
 * This adapter is used to display the suggestions of the addresses of the places/POis that user enters
 */
class SuggestionAdapter(
    /**
     * context of the activity in which RecyclerView is displayed
     */
    val context: Context,
    /**
     * arraylist of the suggested entries
     */
    val suggestions: ArrayList<String>,
    /**
     * contains the callback to be fired an item is clicked to get the string containing the address
     */
    val listener: AddressListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This method gets the number of items to be displayed in the recycler view
     *
     * @return Returns the number of items to be displayed in the recycler view.
     */
    override fun getItemCount(): Int {
        return this.suggestions.size
    }

    /**
     * This method surrounds the data of a each row in the custom views defined
     * and handles the click listener
     *
     * @param holder   recyclerView view holder
     * @param position position of the list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a SuggestionViewHolder, so this cast
        // always holds here.
        val holder1 =
            holder as SuggestionViewHolder
        val name: CharSequence = suggestions.get(position)
        holder1.title.text = name
        // The position is fixed at bind time. If suggestions changes without a notify call, a
        // click can pick a different entry or throw IndexOutOfBoundsException.
        val l = SuggestionClickListener(this, position)
        // The click listener is set on the title view, not on the row root.
        holder1.title.setOnClickListener(l)
    }

    /**
     * This method creates the viewholder to store the views defined in the custom xml layout
     *
     * @param parent   the view group
     * @param viewType type of view to be done
     * @return Returns the view holder to hold the items of a single row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the adapter's context rather than the parent's. Passing the parent with
        // attachToRoot false keeps the root layout params and lets RecyclerView attach the view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.route_suggestion_layout, parent, false)
        return SuggestionViewHolder(view)
    }

    /**
     * This holder class is used to identify the different views defined in the layout file `route_suggestion_layout`.
     */
    class SuggestionViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * title of the suggestion
         */
        var title: TextView

        /**
         * Constructor to create a view holder
         *
         * @param view view for the required holder
         */
        init {
            // route_suggestion_layout must contain suggestion_place_name, because this non-null
            // field throws on a null lookup.
            title = view.findViewById(R.id.suggestion_place_name)
        }
    }
}
