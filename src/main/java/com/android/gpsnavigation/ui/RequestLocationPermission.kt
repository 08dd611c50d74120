/*
 * Callback that ignores its Boolean and, based on the coarse location check, either asks for
 * location permissions or opens the route map.
 */
package com.android.gpsnavigation.ui

import android.Manifest
import androidx.core.content.PermissionChecker

class RequestLocationPermission(val parentFragment: MainParentFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A check result other than -1 launches a request for coarse and fine location together; a
        // result of -1 calls openRouteMaps.
        if (PermissionChecker.checkSelfPermission(
                parentFragment.requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != -1
        ) {
            val permissionsToRequest = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            parentFragment.permissionLauncher.launch(permissionsToRequest)
        } else {
            parentFragment.openRouteMaps()
        }
    }
}
