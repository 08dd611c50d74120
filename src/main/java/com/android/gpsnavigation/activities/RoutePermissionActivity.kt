/*
 * Gates entry to MainActivity behind four runtime permissions. The screen loads a native banner
 * and waits for the grant button. A tap asks TedPermission for fine and coarse location plus
 * external storage read and write. Granting all of them opens MainActivity and closes this screen.
 * Any denial shows a message and closes every activity in the task.
 */
package com.android.gpsnavigation.activities

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.InterSplash
import com.android.gpsnavigation.ads_manager.Native_Banner_Ads
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

class RoutePermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_permission)
        Native_Banner_Ads.getInstance().loadNAtiveBannerAd(this,findViewById(R.id.native_banner_ad))
        val grantPermissions = findViewById<Button>(R.id.grant_permissions)
        // The request starts only on a tap, so a fresh TedPermission check runs each time the
        // button is pressed.
        grantPermissions!!.setOnClickListener {
            val permissionlistener: PermissionListener = object : PermissionListener {
                override fun onPermissionGranted() {
                    // InterSplash is constructed before the navigation, and its instance is not
                    // kept.
                    InterSplash();
                    // NEW_TASK with CLEAR_TOP clears any MainActivity already above it in the
                    // stack, and finish() removes this screen so back does not return here.
                    startActivity(
                        Intent(
                            this@RoutePermissionActivity,
                            MainActivity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                    )
                    finish()
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                    RouteCustomUtil.showMessage(
                        this@RoutePermissionActivity,
                        "These permissions are crucial in order for this Application to work. Please give permissions in order to proceed."
                    )
                    // finishAffinity closes this activity and all below it with the same affinity,
                    // so a denial exits the app's task.
                    finishAffinity()
                }
            }
            // setDeniedMessage is shown by TedPermission itself, separately from the toast-style
            // message sent in onPermissionDenied.
            TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("These permissions are crucial in order for this Application to work. Please give permissions in order to proceed.")
                .setPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check()
        }
    }
}
