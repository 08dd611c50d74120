/*
 * Forwards a tap on a travel-mode card to the adapter's listener, with the icon resource and link
 * captured at bind time.
 */
package app.routes.ui

import android.view.View

class LinkClickListener internal constructor(
    private val adapter: TravelChooserAdapter,
    private val link: String,
    private val image: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onTravelSelected(image, link)
    }
}
