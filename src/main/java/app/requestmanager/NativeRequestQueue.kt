/*
 * One queued native request: a prepared AdLoader and a log name.
 */
package app.requestmanager

import com.google.android.gms.ads.AdLoader

data class NativeRequestQueue(
    val loader: AdLoader,
    val name: String
)
