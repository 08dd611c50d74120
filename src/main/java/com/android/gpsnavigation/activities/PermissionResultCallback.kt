/*
 * Handles the outcome of a permission request for RoutePermissionActivity. On grant it records two
 * analytics events, creates a LocationFetcher and a LocationCallback, and then moves on through
 * ScreenNavigator, passing AdsManager's pending-permission flag. On denial it only shows a short
 * toast.
 */
package com.android.gpsnavigation.activities

import android.widget.Toast
import extensions.trackEvent
import helpers.ScreenNavigator
import veltelix.app.ads.AdsManager
import permissions.PermissionCallbacks
import app.maps.LocationFetcher

class PermissionResultCallback(private val activity: RoutePermissionActivity) : PermissionCallbacks {
    override fun onPermissionsGranted( ) {

            activity.trackEvent( "Permission_Granted")
            LocationFetcher()
            LocationCallback()

            activity.trackEvent( "Permissions_granted")

            if (AdsManager.getHasPendingPermission()) {
                ScreenNavigator.navigateNext(activity, AdsManager.getHasPendingPermission())
            } else {
                ScreenNavigator.navigateNext(activity, AdsManager.getHasPendingPermission())

            }

    }

    /**
     * The same message is shown whichever permissions were denied.
     */
    override fun onPermissionsDenied(deniedPermissions: List<String>) {
        Toast.makeText(
            activity,
            "These permissions are crucial in order for this Application to work. Please give permissions in order to proceed.",
            Toast.LENGTH_SHORT
        ).show()

    }

}
