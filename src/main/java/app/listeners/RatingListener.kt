/*
 * Handles ratings in the exit dialog. A rating above 4 calls MainActivity.rateApp and closes
 * exitDialog, which must not be null. A lower rating only shows a thank-you toast and leaves the
 * dialog open.
 */
package app.listeners

import android.widget.RatingBar
import android.widget.Toast
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.activities.MainActivity

internal class RatingListener() : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        if (rating > 4) {
            MainActivity.rateApp()

            MainActivity.exitDialog!!.dismiss()
        } else {
            Toast.makeText(
                MyRouteApp.applicationContext().applicationContext,
                "Thank you for your feedback.",
                Toast.LENGTH_SHORT
            ).show()
        }


    }
}
