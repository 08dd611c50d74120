/*
 * Handles a rating given in a dialog held in a Ref.ObjectRef. A rating above 4 calls
 * MainActivity.rateApp and closes the dialog. Any lower rating shows a thank-you toast and closes
 * the dialog if it is still showing.
 */
package app.listeners

import android.app.Dialog
import android.widget.RatingBar
import android.widget.Toast
import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.activities.MainActivity
import kotlin.jvm.internal.Ref

class RatingDialogListener(private val dialog: Ref.ObjectRef<Dialog>) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        // A rating of exactly 4 takes the thank-you branch.
        if (rating > 4) {
            MainActivity.rateApp()
            dialog.element.dismiss()
        } else {
            Toast.makeText(
                MyRouteApp.applicationContext(),
                "Thank you for you feedback.",
                Toast.LENGTH_SHORT
            ).show()
            if (dialog.element.isShowing) {
                dialog.element.dismiss()
            }
        }
    }
}
