/*
 * Declares a ViewModel subclass with no state or methods of its own.
 */
package com.android.gpsnavigation.ui.routelocationsearch

import androidx.lifecycle.ViewModel

class MyRouteLocationSearchViewModel: ViewModel() {
}
