package app.dispatch

import androidx.lifecycle.n0_2

/**
 * Declares no state or behaviour beyond what n0_2 provides.
 */
class ParkingViewModel:n0_2() {

}
