/*
 * Each click starts a permission request for both storage permissions. A grant starts a screen
 * capture, and the finished bitmap goes to saveTempBitmap. A denial only shows a message.
 */
package com.android.gpsnavigation.activities

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.tarek360.instacapture.Instacapture
import com.tarek360.instacapture.listener.SimpleScreenCapturingListener

/**
 * The share-address screenshot button: with the storage permission, captures the screen and hands
 * the picture to the activity to save; without it, says why nothing happens.
 */
class ScreenshotClickListener(val activity: RouteShareAddressActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // check() comes last because it starts the request, and it needs the listener and
        // permissions set above it.
        TedPermission.with(activity)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    // The capture starts only after the grant. The picture arrives later in
                    // onCaptureComplete, so saving has to happen inside that callback.
                    Instacapture.capture(activity, object : SimpleScreenCapturingListener() {
                        override fun onCaptureComplete(bitmap: Bitmap) {
                            activity.saveTempBitmap(bitmap)
                        }
                    })
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    RouteCustomUtil.showMessage(activity, "Without Storage permission, you cannot use Screenshot Functionality")
                }
            })
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }
}
