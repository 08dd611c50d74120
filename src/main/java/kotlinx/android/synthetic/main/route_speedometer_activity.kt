// Generated-code shape: the kotlinx.android.synthetic view accessors of layout/route_speedometer_activity, written by hand
// because no build tool here generates them.

package kotlinx.android.synthetic.main.route_speedometer_activity

import android.app.Activity
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import com.android.gpsnavigation.R

/**
 * Each getter looks up its view again on every read. It works only once route_speedometer_activity
 * is the content view, and a mismatched type throws ClassCastException when read.
 */
val Activity.scroll_view_speedo: ScrollView
    get() = findViewById(R.id.scroll_view_speedo)

val Activity.play_pause: ImageButton
    get() = findViewById(R.id.play_pause)

/**
 * A Chronometer counts up from its base only after start(). After stop() the shown time stops
 * changing.
 */
val Activity.duration_text: Chronometer
    get() = findViewById(R.id.duration_text)

val Activity.top_speed: TextView
    get() = findViewById(R.id.top_speed)

val Activity.distance_in_speedo: TextView
    get() = findViewById(R.id.distance_in_speedo)

val Activity.speedometer_speed: TextView
    get() = findViewById(R.id.speedometer_speed)

val Activity.avg_speed: TextView
    get() = findViewById(R.id.avg_speed)

/**
 * Although its id names a layout, it is typed TextView, so the view under this id must be a
 * TextView or a subclass.
 */
val Activity.speed_limit_layout: TextView
    get() = findViewById(R.id.speed_limit_layout)

val Activity.back_from_speedo: ImageButton
    get() = findViewById(R.id.back_from_speedo)

val Activity.reset_in_speedo: ImageButton
    get() = findViewById(R.id.reset_in_speedo)
