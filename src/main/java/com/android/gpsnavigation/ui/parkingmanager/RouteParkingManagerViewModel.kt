/*
 * Empty ViewModel for the parking menu fragment, holding no state.
 */
package com.android.gpsnavigation.ui.parkingmanager

import androidx.lifecycle.ViewModel

class RouteParkingManagerViewModel : ViewModel() {
}
