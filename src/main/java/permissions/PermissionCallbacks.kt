package permissions

/** Told how a permission request ended: every permission granted, or the ones refused. */
interface PermissionCallbacks {
    fun onPermissionsGranted()
    fun onPermissionsDenied(deniedPermissions: List<String>)
}
