/*
 * Keeps process-wide native ad state and maps configuration to layouts. showNativeAd stores the
 * activity and container as weak references alongside the tag and place name, then notifies
 * eventListener when native ads are on. getNativeLayoutStyle turns a per-place code from
 * AdsManager's JSON into a style, and getPlaceholderResId maps that style to a placeholder layout.
 */
package veltelix.app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.widget.FrameLayout
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.lang.ref.WeakReference
import nm.NativeLayoutStyle
import org.json.JSONObject
import pm.PlaceClickListener

object NativeAdHost {
    /**
     * Held weakly, so it can read back null once the activity is collected; replaced on each
     * showNativeAd call.
     */
    @JvmField var activityRef: WeakReference<Activity>? = null
    @JvmField var containerRef: WeakReference<FrameLayout>? = null
    /**
     * Must be assigned before showNativeAd runs with native ads on, or the lateinit access throws.
     */
    lateinit var eventListener: PlaceClickListener
    @JvmField var bannerContainerRef: WeakReference<FrameLayout>? = null
    @JvmField var nativeContainerRef: WeakReference<FrameLayout>? = null
    /**
     * Overwritten on each showNativeAd call and may become null, because that parameter is
     * nullable.
     */
    @JvmField var extraTag: String? = ""
    @JvmField var placeName: String? = null

        /**
         * With no else branch, this when must cover every NativeLayoutStyle value, so a new value
         * will not compile until it gets a layout here.
         */
        @JvmStatic
        fun getPlaceholderResId(layout: NativeLayoutStyle): Int {
            return when (layout) {
                NativeLayoutStyle.FULL -> R.layout.admob_native_bottom_place_holder
                NativeLayoutStyle.SIDE_MEDIA -> R.layout.admob_native_no_icon_place_holder
                NativeLayoutStyle.SIDE_ICON -> R.layout.admob_native_with_icon_place_holder
                NativeLayoutStyle.DIALOG -> R.layout.admob_native_dialog_place_holder
                NativeLayoutStyle.FULL_MEDIA_SIDE_BUTTON -> R.layout.admob_full_media_side_button_place_holder
                NativeLayoutStyle.SIDE_MEDIA_WITH_ICON -> R.layout.admob_native_side_media_place_holder
            }
        }

        /**
         * An empty config returns SIDE_MEDIA_WITH_ICON at once; otherwise {"home":"3"} with place
         * "home" gives SIDE_MEDIA. Malformed JSON makes JSONObject throw.
         */
        @JvmStatic
        fun getNativeLayoutStyle(callingPlaceName: String): NativeLayoutStyle {
            val layoutJson = if (AdsManager.adConfig.nativeLayoutJson != "") {
                val jsonObject = JSONObject(AdsManager.adConfig.nativeLayoutJson)
                // A missing key yields "2", which has no branch below and therefore also ends as
                // SIDE_MEDIA_WITH_ICON.
                if (jsonObject.has(callingPlaceName)) {
                    jsonObject.getString(callingPlaceName)
                } else {
                    "2"
                }
            } else {
                return NativeLayoutStyle.SIDE_MEDIA_WITH_ICON
            }

            return when (layoutJson) {
                "5" -> NativeLayoutStyle.DIALOG
                "1" -> NativeLayoutStyle.FULL
                "3" -> NativeLayoutStyle.SIDE_MEDIA
                "4" -> NativeLayoutStyle.SIDE_ICON
                else -> NativeLayoutStyle.SIDE_MEDIA_WITH_ICON
            }
        }

        // Colors shorter than six characters fall back unchanged; others get a leading '#'
        @JvmStatic
        fun normalizeColor(color: String, fallback: String?): String? {
            // "#123" has length 4, so it returns the fallback, which may be null.
            if (color.length < 6) return fallback
            // Characters are not checked: "ff0000" becomes "#ff0000", and "#ff0000" is returned
            // unchanged.
            return if (color.startsWith("#")) color else "#$color"
        }

        /**
         * Notifies the listener before containerRef is updated, so onAdRequested still sees the
         * previous container, or null on the first call.
         */
        @JvmStatic
        fun showNativeAd(activity: Activity, container: FrameLayout, extraTag: String?, callingPlaceName: String) {

            if (NativeAdHost.activityRef != null) {
                NativeAdHost.activityRef = null

            }
            NativeAdHost.activityRef = WeakReference(activity)
            if (NativeAdHost.placeName != null) {
                NativeAdHost.placeName = null
            }
            NativeAdHost.placeName = callingPlaceName
            NativeAdHost.extraTag = extraTag
            // Only the exact string "on" fires the listener; any other mode still records the
            // state.
            if (AdsManager.adConfig.nativeAdsMode == "on") {
                NativeAdHost.eventListener.onAdRequested(callingPlaceName)
            }
            if (NativeAdHost.containerRef != null) {
                NativeAdHost.containerRef = null
            }
            NativeAdHost.containerRef = WeakReference(container)
        }

        /**
         * Returns false when the active network has no capabilities; otherwise returns true if any
         * of the three transport types checked is present.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager
            return if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        ?: return false
                networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(
                    0
                )
            } else {
                // A null networkInfo returns false; a connection still being set up counts as
                // available.
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo != null && networkInfo.isConnectedOrConnecting
            }
        }
}
