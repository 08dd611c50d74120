/*
 * An empty ViewModel with no state or methods of its own.
 */
package app.dispatch

import androidx.lifecycle.ViewModel

class ParkingViewModel:ViewModel() {

}
