/*
 * Reports the suggestion text at the position bound to this row to the adapter's AddressListener
 * when the row is tapped.
 */
package app.routes.ui

import android.view.View

internal class SuggestionClickListener(
    private val adapter: SuggestionAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onAddressSelected(adapter.suggestions[position])
    }
}
