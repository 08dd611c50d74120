/*
 * Holds the values one screenshot capture works with: a bitmap and canvas, optional capture and
 * Flutter settings, a map controller and map bitmap, weak view references and flags, with
 * isAltScreenshotForWebView defaulting to true.
 */
package screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import capture.CaptureConfig
import flutter.FlutterConfig
import maps.MapController2
import java.lang.ref.WeakReference

data class LegacyTaldaLor(
    val config: CaptureConfig?,
    val bitmap: Bitmap,
    val canvas: Canvas,
    val flutterConfig: FlutterConfig?,
    val googleMap: MapController2?,
    val sdkInt: Int,
    val isAltScreenshotForWebView: Boolean = true,
    val webView: WeakReference<WebView>?,
    val isFlutter: Boolean,
    val googleMapView: WeakReference<View>?,
    val mapBitmap: Bitmap?
)
