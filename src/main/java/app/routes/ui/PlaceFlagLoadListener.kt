/*
 * A Glide request listener attached to each place row's flag load, tied to that row's view holder
 * so it can reach the progress bar.
 */
package app.routes.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Hides the row's progress bar once the flag image arrives. A failed load is ignored.
 */
class PlaceFlagLoadListener(
    private val holder: PlacesAdapter.PlaceViewHolder
) : RequestListener<Drawable> {
    /**
     * Returning false lets Glide carry on with its default failure handling on the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(
        value: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Visibility is only changed while the bar is still shown. The false returned below lets
        // Glide set the drawable into the flag view itself.
        if (holder.progressBar.visibility == View.VISIBLE) {
            holder.progressBar.visibility = View.GONE
        }
        return false
    }
}
