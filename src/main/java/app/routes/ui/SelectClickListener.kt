/*
 * Reports the row position fixed at bind time to the adapter's pinCallback.onSelect when the row
 * is tapped.
 */
package app.routes.ui

import android.view.View

internal class SelectClickListener(
    private val adapter: SavedAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.pinCallback.onSelect(position)
    }
}
