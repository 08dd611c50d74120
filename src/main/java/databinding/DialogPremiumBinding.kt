/*
 * inflate creates dialog_premium with no parent and passes it to bind. bind casts the root to
 * LinearLayout and finds the three buttons and the price text by id. A root of any other type
 * makes the cast throw ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/** View binding of layout dialog_premium, in the shape the view-binding generator gives. */
class DialogPremiumBinding private constructor(
    private val rootView: LinearLayout,
    val close: Button,
    val continueToBuy: Button,
    val restorePurchase: Button,
    val tvPrice: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With a null parent, the layout_ attributes of the layout's root are dropped, so whatever
         * hosts the view, such as a dialog, decides its size.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPremiumBinding =
            bind(inflater.inflate(R.layout.dialog_premium, null, false))

        @JvmStatic
        fun bind(rootView: View): DialogPremiumBinding = DialogPremiumBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.close),
            rootView.findViewById(R.id.continue_to_buy),
            rootView.findViewById(R.id.restore_purchase),
            rootView.findViewById(R.id.tv_price)
        )
    }
}
