package app.map.liveearth

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.callbacks.LocationPickCallback
import app.maps.AdsConfig
import app.prefs.RemoteConfigPrefs
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.bumptech.glide.manager.f
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import org.json.JSONObject

/**
 * Shared callback: as a location pick callback [owner] is the map fragment and [context] the
 * dialog; as a completion listener [owner] is the remote config and [context] a Context.
 */
class LocationSelectListener(
    private val owner: Any,
    private val context: Any
) : LocationPickCallback, OnCompleteListener<Any?> {
    /**
     * Opens gpsNavigation with the picked point and then closes the results dialog.
     */
    override fun onLocationPicked(lat: Double, lon: Double) {
        val frag = owner as LiveEarthMapFrag
        val dialog = context as Dialog

        val bundle = Bundle()
        bundle.putString("widget", "show")
        bundle.putDouble("lat", lat)
        bundle.putDouble("lng", lon)
        // The keys "widget", "lat" and "lng" must match what the destination reads.
        frag.navController.h(R.id.gpsNavigation, bundle)
        dialog.dismiss()
    }

    override fun onComplete(task: Task<Any?>) {
        val remoteConfig = owner as oc.g_2
        val ctx = context as Context

        if (task.isSuccessful) {
            // Set first. An exception further down leaves this true with only part of the values
            // stored.
            AdsConfig.remoteConfigFetched = true

            Log.d(
                "MyKey",
                "fetchValuesFromRc: true"
            )
            // Each storeValue call returns the prefs handle that the next call uses.
            var prefs = f.i()
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Native_HCPM", prefs, "LEM_Native_HCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Native_HCPM_02", prefs, "LEM_Native_HCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Native_MCPM", prefs, "LEM_Native_MCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Native_MCPM_02", prefs, "LEM_Native_MCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Admob_LEM_Native_Med", prefs, "Admob_LEM_Native_Med")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Interstitial_HCPM", prefs, "LEM_Interstitial_HCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Interstitial_HCPM_02", prefs, "LEM_Interstitial_HCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Interstitial_MCPM", prefs, "LEM_Interstitial_MCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Interstitial_MCPM_02", prefs, "LEM_Interstitial_MCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Admob_LEM_Banner_Med", prefs, "Admob_LEM_Interstitial_Med")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Banner_HCPM", prefs, "LEM_Banner_HCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Banner_HCPM_02", prefs, "LEM_Banner_HCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Banner_MCPM", prefs, "LEM_Banner_MCPM")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Banner_MCPM_02", prefs, "LEM_Banner_MCPM_02")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Admob_LEM_Banner_Med", prefs, "Admob_LEM_Banner_Med")
            // parseInt throws NumberFormatException on an empty or non-numeric value. That skips
            // every later store and onRemoteConfigFetched.
            prefs.h(
                Integer.parseInt(remoteConfig.b("Interstitial_on_click_capping")),
                "Interstitial_on_click_capping"
            )

            // A fresh prefs handle is fetched for each group of values.
            prefs = f.i()
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Admob_CTA_Template", prefs, "Admob_CTA_Template")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Mapbox_API", prefs, "LEM_Mapbox_API")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_InApp_Update_Type", prefs, "LEM_InApp_Update_Type")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Applovin_CTA_Color", prefs, "Applovin_CTA_Color")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Splash_InterstitialAd", prefs, "LEM_Splash_InterstitialAd")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Applovin_CTA_Text_Color", prefs, "Applovin_CTA_Text_Color")
            prefs.h(
                Integer.parseInt(remoteConfig.b("Admob_Banner_Request_Counter")),
                "Admob_Banner_Request_Counter"
            )
            f.i().h(
                Integer.parseInt(remoteConfig.b("Admob_Native_Request_Counter")),
                "Admob_Native_Request_Counter"
            )
            f.i().h(
                Integer.parseInt(remoteConfig.b("Admob_Interstitial_Request_Counter")),
                "Admob_Interstitial_Request_Counter"
            )

            prefs = f.i()
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_NativeAd_Layout_json", prefs, "LEM_NativeAd_Layout_json")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "LEM_Debug_Event", prefs, "LEM_Debug_Event")
            prefs = RemoteConfigPrefs.storeValue(remoteConfig, "Noads_Button", prefs, "Noads_Button")
            // Stored directly from the raw config string.
            prefs.i("LEM_UXCAM", remoteConfig.b("LEM_UXCAM"))

            val jsonStr: String = remoteConfig.b("Admob_Native_Cta_Json")
            // The JSON must contain "cta" with "color", and "text" with "color" and "size".
            // Example: {"cta":{"color":"#FF0000"},"text":{"color":"#FFFFFF","size":"14"}}. If any
            // of these is missing, JSONException aborts the rest of the method.
            val json = JSONObject(jsonStr)

            val color = json.getJSONObject("cta").getString("color")
            val textColor = json.getJSONObject("text").getString("color")
            // The size is read and stored as a string, not a number.
            val textSize = json.getJSONObject("text").getString("size")

            f.i().i("Admob_CTA_Color", color)
            f.i().i("Admob_CTA_Text_Color", textColor)
            f.i().i("Admob_CTA_Text_size", textSize)

            Log.d("CallbackHere", "Values Fetched  Ads Values Fetched")
            // Reached only after every value above has been stored.
            AdsConfig.onRemoteConfigFetched(ctx)
        }
    }
}
