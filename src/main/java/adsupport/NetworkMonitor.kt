package adsupport

/** Watches the device's network; AdsManager listens to it. */
class NetworkMonitor {

    interface Listener {
        fun onNetworkConnectionChanged(connected: Boolean)
    }
}
