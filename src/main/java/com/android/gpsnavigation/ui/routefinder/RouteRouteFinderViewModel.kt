/*
 * Declares a ViewModel subclass that holds no state and adds no methods.
 */
package com.android.gpsnavigation.ui.routefinder

import androidx.lifecycle.ViewModel

class RouteRouteFinderViewModel: ViewModel() {

}
