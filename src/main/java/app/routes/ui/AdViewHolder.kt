/*
 * Holds the views of an ad row in the travel list. It keeps the activity and the
 * native_container_rv frame, which TravelChooserAdapter passes to
 * AdsManager.attachNativeAdWithCallback.
 */
package app.routes.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class AdViewHolder(
    ctx: Context,
    view: View,
    val activity: Activity
) : RecyclerView.ViewHolder(view) {
    var adContainer: FrameLayout

    init {
        val custom_cart: CardView = view.findViewById(R.id.ad_container)
        adContainer = view.findViewById(R.id.native_container_rv)
    }
}
