/*
 * Bundles a bitmap, canvas, callback, activity and a mutable list of sensitive-view rectangles.
 * Because copy() is shallow, every copy shares that one list.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import app.capture.ScreenshotCallback

data class PixelCopyTaldaLor (val bitmap: Bitmap, val canvas: Canvas, val callback: ScreenshotCallback, val sensitiveViewCoordinates: MutableList<RectF>, val context: Activity)
