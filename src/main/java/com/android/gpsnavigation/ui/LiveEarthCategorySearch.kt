/*
 * Runs a category search on the fragment's search service when invoked, and stores the category
 * and limit on the fragment. The Boolean argument is ignored. Results go to the given callback on
 * the main thread. The map camera then centres on the last known location if there is one;
 * otherwise a toast is shown.
 */
package com.android.gpsnavigation.ui

import android.widget.Toast
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.mapbox.search.CategorySearchOptions
import com.mapbox.search.SearchCallback

class LiveEarthCategorySearch(
    private val frag: LiveEarthMapFrag,
    private val categoryName: String,
    private val callback: SearchCallback,
    private val limit: Int
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // The result count is fixed at 10 here, and limit is only saved as searchRadius.
        frag.searchJob = frag.searchService.search(
            categoryName, CategorySearchOptions(limit = 10),
            ContextCompat.getMainExecutor(frag.requireContext()), callback
        )
        frag.searchRadius = limit
        frag.searchQuery = categoryName

        val lastLatLng = frag.lastLatLng
        if (lastLatLng != null) {
            // Uses zoom 9 with tilt 0 and bearing 0, so the view is flat and north-up.
            frag.mapController?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(lastLatLng.latitude, lastLatLng.longitude), 9f, 0f, 0f)))
        } else {
            Toast.makeText(frag.requireContext(), "Please Check Internet Or Enable Gps Location", Toast.LENGTH_SHORT).show()
        }
    }
}
