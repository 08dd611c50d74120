package maneuvers

import android.widget.TextView
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView

/** Shows the next maneuver (the first of the list) as the banner's text. */
class ManeuverViewUpdater(private val maneuverView: MapboxManeuverView) : Expected.ValueCallback<List<*>> {
    override fun run(value: List<*>) {
        val text = maneuverView.getChildAt(0) as? TextView ?: TextView(maneuverView.context).also { maneuverView.addView(it) }
        text.text = value.firstOrNull()?.toString().orEmpty()
    }
}
