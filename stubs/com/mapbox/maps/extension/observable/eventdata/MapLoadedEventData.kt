/*
 * Stand-in for the Mapbox Maps SDK v10 map-loaded event data (com.mapbox.maps.extension.observable.eventdata):
 * when the load began and ended (ms).
 */
package com.mapbox.maps.extension.observable.eventdata

class MapLoadedEventData(val begin: Long, val end: Long?)
