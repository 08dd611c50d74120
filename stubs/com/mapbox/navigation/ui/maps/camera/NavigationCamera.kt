/*
 * Stand-in for the Mapbox Navigation SDK camera (com.mapbox.navigation.ui.maps.camera.NavigationCamera): idle,
 * following or overview; in following/overview the map camera goes to that frame of the viewport data source at once
 * and again on each evaluation of the data source.
 */
package com.mapbox.navigation.ui.maps.camera

import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.camera.data.ViewportData

class NavigationCamera(private val mapboxMap: MapboxMap, private val viewportDataSource: MapboxNavigationViewportDataSource) {
    private enum class Mode { IDLE, FOLLOWING, OVERVIEW }
    private var mode = Mode.IDLE

    init { viewportDataSource.registerUpdateObserver { frame(it) } }

    fun requestNavigationCameraToFollowing() {
        mode = Mode.FOLLOWING
        frame(viewportDataSource.getViewportData())
    }

    fun requestNavigationCameraToOverview() {
        mode = Mode.OVERVIEW
        frame(viewportDataSource.getViewportData())
    }

    private fun frame(data: ViewportData) {
        when (mode) {
            Mode.FOLLOWING -> mapboxMap.setCamera(data.cameraForFollowing)
            Mode.OVERVIEW -> mapboxMap.setCamera(data.cameraForOverview)
            Mode.IDLE -> {}
        }
    }
}
