/*
 * Asks the adapter's pinCallback to show the tapped row's saved coordinates on the map, passing
 * latitude first and then longitude.
 */
package app.routes.ui

import android.view.View

internal class ShowOnMapClickListener(
    private val adapter: SavedAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.pinCallback.showOnMap(
            adapter.savedAddresses[position].latitude,
            adapter.savedAddresses[position].longitude
        )
    }
}
