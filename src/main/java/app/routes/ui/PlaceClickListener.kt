/*
 * Passes a tapped place row's view and its bound position to the adapter's listener.
 */
package app.routes.ui

import android.view.View

class PlaceClickListener(
    private val adapter: PlacesAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onClick(v, position)
    }
}
