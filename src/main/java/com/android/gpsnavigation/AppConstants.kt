/*
 * Fetches the ad configuration once from the Firebase Realtime Database node "ads_data" and copies
 * its template strings and timer numbers into the PowerPreference default file. Every outcome of
 * the fetch (data present, node empty, read cancelled) ends by setting isDataLoaded to true. It
 * then calls SplashActivity.onNativeLoadListener when "is_first_time" is true or unset. The
 * companion also holds process-wide flags shared with other code and a check for a Wi-Fi or mobile
 * connection.
 */
package com.android.gpsnavigation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.android.gpsnavigation.activities.SplashActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.preference.PowerPreference

class AppConstants {
    companion object {

        /**
         * Database path read by loadUpdatedData; the other key strings below are preference keys,
         * not database paths.
         */
        val ADS_DATA = "ads_data"

        /**
         * Uses a single-value listener, so it reads the node once and does not follow later server
         * changes; call it again to refresh. PowerPreference must already be initialized, as
         * MyRouteApp.onCreate does.
         */
        fun loadUpdatedData() {

            val database: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef: DatabaseReference = database.getReference(ADS_DATA)

            myRef.addListenerForSingleValueEvent(object : ValueEventListener  {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A null value means the node is absent, so no preference is written and
                    // values stored by an earlier run stay in place.
                    if(dataSnapshot.value != null){
                        setValues(dataSnapshot)
                    }else{
                        isDataLoaded = true
                        // Defaults to true, so the splash callback fires when the key has never
                        // been written.
                        if (PowerPreference.getDefaultFile().getBoolean("is_first_time", true)) {
                            SplashActivity.onNativeLoadListener()
                        }
                    }
                }

                // A failed or denied read ends the same way as an empty node: isDataLoaded becomes
                // true and no preference changes.
                override fun onCancelled(error: DatabaseError) {
                    isDataLoaded  = true
                    if (PowerPreference.getDefaultFile().getBoolean("is_first_time", true)) {
                        SplashActivity.onNativeLoadListener()
                    }
                }
            })
        }

        /**
         * These key names can differ from the database children they are filled from; for example,
         * am_inter_request_timer is read from the child "am_inter_timer".
         */
        val am_native_splash_template: String = "am_native_splash_template"
        val am_native_exit_template: String = "am_native_exit_template"
        val fb_native_splash_template: String = "fb_native_splash_template"
        val am_native_inner_template: String = "am_native_inner_template"
        val fb_native_inner_template: String = "fb_native_inner_template"
        val exit_inter_count: String = "exit_inter_count"
        val splash_timer: String = "splash_timer"
        val impression_timer_splash_native: String = "impression_timer_splash_native"
        val am_inter_request_timer: String = "am_inter_request_timer"
        val custom_dialogue_native_template: String = "custom_dialogue_native_template"

        /**
         * Set to true on every completion path of loadUpdatedData; nothing in these files sets it
         * back to false.
         */
        var isDataLoaded: Boolean = false

        var admob: Int = -1
        var fb: Int = -1

        var activityRestartCheckAfterGpsEnabled = false

        // Copies the remote ad configuration into the default preference file.
        internal fun setValues(dataSnapshot: DataSnapshot) {


            // For a missing child, value is null and Kotlin's toString on null yields the text
            // "null", so that four-letter string is stored rather than nothing.
            PowerPreference.getDefaultFile().putString(
                am_native_splash_template,
                 dataSnapshot.child("am_native_splash").child("template").value.toString()
             )

             PowerPreference.getDefaultFile().putString(
                 am_native_exit_template,
                 dataSnapshot.child("am_native_exit").child("template").value.toString()
             )
            Log.d("TEMPLATE", "value...>" + dataSnapshot.child("am_native_exit").child("template").value.toString())
            Log.d("TEMPLATE", "value...>" + dataSnapshot.child("am_native_splash").child("template").value.toString())

             PowerPreference.getDefaultFile().putString(
                 custom_dialogue_native_template,
                 dataSnapshot.child("custom_dialogue_native").child("template").value.toString()
             )

            PowerPreference.getDefaultFile().putString(
                fb_native_splash_template,
                dataSnapshot.child("fb_native_splash").child("template").value.toString()
            )

             PowerPreference.getDefaultFile().putString(
                 am_native_inner_template,
                 dataSnapshot.child("am_native_inner").child("template").value.toString()
             )

             PowerPreference.getDefaultFile().putString(
                 fb_native_inner_template,
                 dataSnapshot.child("fb_native_inner").child("template").value.toString()
             )

             // Firebase delivers whole numbers as Long. A missing or non-integer child ends these
             // writes; the values stored before stay, and isDataLoaded is still set.
             try {
             // Example: if splash_timer arrives as 2.5 (a Double), its cast throws, so
             // exit_inter_count is already written but the last three keys keep their old values.
             PowerPreference.getDefaultFile().putLong(
                 exit_inter_count,
                 dataSnapshot.child("exit_inter_count").value as Long
             )

             PowerPreference.getDefaultFile().putLong(
                 splash_timer,
                 dataSnapshot.child("splash_timer").value as Long
             )

             PowerPreference.getDefaultFile().putLong(
                 impression_timer_splash_native,
                 dataSnapshot.child("impression_timer_splash_native").value as Long
             )

             PowerPreference.getDefaultFile().putLong(
                 am_inter_request_timer,
                 dataSnapshot.child("am_inter_timer").value as Long
             )
             } catch (e: RuntimeException) {
                 Log.e("AppConstants", "ads_data holds no whole number", e)
             }

            // Set only after all preference writes, so code that sees true also sees the new
            // values.
            isDataLoaded = true

            if (PowerPreference.getDefaultFile().getBoolean("is_first_time", true)) {
                SplashActivity.onNativeLoadListener()
            }

        }


        /**
         * Returns true only when an active network exists and its type is Wi-Fi or mobile; an
         * active Ethernet or VPN network gives false, and no active network gives false.
         */
        fun checkConnection(context: Context): Boolean {
            val connectivityManager: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var networkInfo: NetworkInfo? = null
            if (connectivityManager != null) {
                networkInfo = connectivityManager.activeNetworkInfo
            }
            return networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }
}
