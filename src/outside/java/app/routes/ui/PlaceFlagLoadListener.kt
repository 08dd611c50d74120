package app.routes.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.routes.image.DataSource
import app.routes.image.ImageRequestListener
import app.routes.image.ImageTarget

/**
 * Hides the row's progress bar once the flag image arrives. Start events are ignored.
 */
class PlaceFlagLoadListener(
    private val holder: PlacesAdapter.PlaceViewHolder
) : ImageRequestListener<Drawable> {
    override fun onLoadStarted(model: Any, target: ImageTarget<Drawable>) = Unit

    override fun onResourceReady(
        value: Drawable?,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: DataSource
    ) {
        // Only a VISIBLE bar is hidden; an INVISIBLE one is left as it is.
        if (holder.progressBar.visibility == View.VISIBLE) {
            holder.progressBar.visibility = View.GONE
        }
    }
}
