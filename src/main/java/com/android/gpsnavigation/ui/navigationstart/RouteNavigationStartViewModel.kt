/*
 * An empty ViewModel that holds no state and offers no members.
 */
package com.android.gpsnavigation.ui.navigationstart

import androidx.lifecycle.ViewModel

class RouteNavigationStartViewModel : ViewModel() {

}
