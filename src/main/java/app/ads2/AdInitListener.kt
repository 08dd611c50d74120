/*
 * Bridges the ads SDK's initialization-complete event to an InitCallback.
 */
package app.ads2

import com.android.gpsnavigation.InitCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener(val initCallback: InitCallback) :
    OnInitializationCompleteListener {

  override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    // True is reported as soon as initialization completes, before and regardless of any adapter's
    // status.
    initCallback.invoke(true)
    val adapterStatusMap = initializationStatus.adapterStatusMap
    for (adapterClass in adapterStatusMap.keys) {
      val adapterStatus = adapterStatusMap[adapterClass]
    }
  }
}
