package com.android.gpsnavigation.ui

import android.widget.Toast
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import executors.ExecutorProvider
import k8.a_2
import search.SearchFilter
import search.SearchResultsCallback

/**
 * Starts a category search on the fragment's engine, then centres the camera on the last known
 * position at zoom 9.
 */
class LiveEarthCategorySearch(
    private val frag: LiveEarthMapFrag,
    private val categoryName: String,
    private val callback: SearchResultsCallback,
    private val limit: Int
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // `limit` is stored as searchRadius, while the request itself is capped at 10 results.
        frag.searchJob = frag.searchEngine.searchCategory(
            categoryName, SearchFilter(limit = 10),
            ExecutorProvider.instance.mainExecutor, callback
        )
        frag.searchRadius = limit
        frag.searchQuery = categoryName

        val lastLatLng = frag.lastLatLng
        // The search is issued either way. With no last position the camera stays where it is and
        // a toast is shown.
        if (lastLatLng != null) {
            frag.mapController?.c(a_2.t(CameraPosition(LatLng(lastLatLng.latitude, lastLatLng.longitude), 9f, 0f, 0f)))
        } else {
            Toast.makeText(frag.requireContext(), "Please Check Internet Or Enable Gps Location", Toast.LENGTH_SHORT).show()
        }
    }
}
