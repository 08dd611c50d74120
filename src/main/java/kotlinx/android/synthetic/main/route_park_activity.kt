// Generated-code shape: the kotlinx.android.synthetic view accessors of layout/route_park_activity, written by hand
// because no build tool here generates them.

package kotlinx.android.synthetic.main.route_park_activity

import android.app.Activity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.android.gpsnavigation.R

/**
 * Each getter runs findViewById again on every read. It needs setContentView to have set
 * route_park_activity first. The declared type must match the layout's view, or reading it throws
 * ClassCastException.
 */
val Activity.pick_in_park_here: TextView
    get() = findViewById(R.id.pick_in_park_here)

val Activity.back_from_park_here: ImageButton
    get() = findViewById(R.id.back_from_park_here)

/**
 * The zoom and reposition controls are ImageButtons. The three map-type choices further down are
 * LinearLayouts, not buttons.
 */
val Activity.zoom_out_park_here: ImageButton
    get() = findViewById(R.id.zoom_out_park_here)

val Activity.zoom_in_park_here: ImageButton
    get() = findViewById(R.id.zoom_in_park_here)

val Activity.reposition_in_park_here: ImageButton
    get() = findViewById(R.id.reposition_in_park_here)

val Activity.default_in_park_here: LinearLayout
    get() = findViewById(R.id.default_in_park_here)

val Activity.satellite_in_park_here: LinearLayout
    get() = findViewById(R.id.satellite_in_park_here)

val Activity.terrain_in_park_here: LinearLayout
    get() = findViewById(R.id.terrain_in_park_here)

val Activity.address_in_park_here: TextView
    get() = findViewById(R.id.address_in_park_here)
