/*
 * Forwards only the row position to the delete callback, which must resolve the entity itself.
 */
package app.routes.ui

import android.view.View

class ParkingDeleteListener(
    private val adapter: SavedParkingAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onDeleteClicked(position)
    }
}
