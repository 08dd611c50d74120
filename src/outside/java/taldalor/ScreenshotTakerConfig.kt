/*
 * Groups what one screenshot capture needs: the activity, a bitmap, optional map and Flutter
 * sources, capture-mode flags, a scaling factor and the window roots to draw, with data-class
 * equality and copy.
 */
package taldalor

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import java.lang.ref.WeakReference
import flutter.FlutterConfig
import capture.ScalingFactor
import screenshot2.ViewPosition
import maps.MapController2

data class ScreenshotTakerConfig(
        val activity: Activity?,
        val bitmap: Bitmap,
        val googleMapView: WeakReference<View>?,
        val googleMap: MapController2?,
        val flutterConfig: FlutterConfig?,
        val isImprovedScreenCaptureInUse: Boolean,
        val isPixelCopySupported: Boolean,
        val isPausedForAnotherApp: Boolean,
        val scalingFactor: ScalingFactor,
        val viewRootDataList: ArrayList<ViewPosition>
)
