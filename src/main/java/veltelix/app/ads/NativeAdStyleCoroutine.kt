/*
 * Applies a JSON style to a native ad view. The style sets corner radii and colours for the ad
 * background and the call-to-action button, plus the button's text size. invoke() reads six keys,
 * converts NativeAdSize from dp to pixels, and sets mutated copies of two drawables as
 * backgrounds. It then logs the values it read.
 */
package veltelix.app.ads

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import org.json.JSONObject

internal class NativeAdStyleCoroutine(
    private val container: ViewGroup?,
    private val styleJson: String
) {
    operator fun invoke() {
        // An empty string or a null container skips styling and only writes a log line. Text that
        // is not valid JSON, or that lacks one of the keys, makes JSONObject, getInt or getString
        // throw.
        if (styleJson == "" || container == null) {
            Log.d("AdmobManager", "viewGroup or json must not be null ")
            return
        }

        val button = container.findViewById<Button>(R.id.my_ad_call_to_action_button)
        val ctx = container.context
        // mutate() gives this view its own drawable state, so changing the radius and colour does
        // not affect other views that use the same resource.
        val drawable = ContextCompat
            .getDrawable(ctx, R.drawable.background_linearlayout)?.mutate() as GradientDrawable?
        val ctaBg = ContextCompat
            .getDrawable(container.context, R.drawable.button_raduis)?.mutate() as GradientDrawable?

        JSONObject(styleJson).run {
            val adSize = getInt("NativeAdSize")
            val ctaCorner = getInt("CtaCornerRadius")
            val adCorner = getInt("AdCornerRadius")
            val ctaTextSize = getInt("CtaTextSize")
            val ctaTextColor = getString("CtaTextColor")
            val ctaBtnColor = getString("CtaBtnColor")
            // Example: a NativeAdSize of 120 on a screen with density 2.0 gives 240f pixels.
            val sizeDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                adSize.toFloat(),
                container.context.resources.displayMetrics
            )
            // Corner radii are used as raw pixels and are not converted from dp like the ad size.
            drawable?.cornerRadius = adCorner.toFloat()
            drawable?.setColor(Color.TRANSPARENT)
            container.background = drawable
            ctaBg?.cornerRadius = ctaCorner.toFloat()
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            ctaBg?.setColor(Color.parseColor(ctaBtnColor))
            button.background = ctaBg
            // The layout params are built but never applied to the root view
            container.findViewById<ViewGroup>(R.id.native_ad_root_linear)?.apply {
                if (this is LinearLayout) LinearLayout.LayoutParams(-1, sizeDp.toInt())
                if (this is ConstraintLayout) ConstraintLayout.LayoutParams(-1, sizeDp.toInt())
                if (this is FrameLayout) FrameLayout.LayoutParams(-1, sizeDp.toInt())
            }
            // The textSize setter reads this value as sp.
            button.textSize = ctaTextSize.toFloat()
            button.setTextColor(Color.parseColor(ctaTextColor))
            Log.d(
                "AdmobManager",
                "NativeParameters = $adSize , $ctaCorner ,$ctaTextSize ,$ctaTextColor , $ctaBtnColor , $sizeDp"
            )
        }
    }
}
