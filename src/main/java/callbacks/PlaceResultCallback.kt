package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.gpsnavigation.MyRouteFinder
import com.mapbox.geojson.Point

/**
 * Takes the place picked in the place search (extras "placeName", "latitude", "longitude") as the route's source
 * when the source field opened the search (selectedRouteIndex 1), else as its destination, and moves the map there.
 */
class PlaceResultCallback(private val finder: MyRouteFinder) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val latitude = data.getStringExtra("latitude")?.toDoubleOrNull() ?: return
        val longitude = data.getStringExtra("longitude")?.toDoubleOrNull() ?: return
        val point = Point.fromLngLat(longitude, latitude)
        val name = data.getStringExtra("placeName")
        if (finder.selectedRouteIndex == 1) {
            finder.currentLocation = point
            finder.binding.summarySubtitle.text = name
        } else {
            finder.destinationPoint = point
            finder.binding.subtitleView.text = name
        }
        finder.flyToPoint(point, 12.0, finder.getMapboxMap())
    }
}
