package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import listener.AddressListener

class AddressTextUpdater(private val fragment: LiveEarthMapFrag) : AddressListener {
    override fun onAddressReceived(address: String) {
        // Update the address text view
        fragment.binding.addressText.text = address

        // Run AddressSearchTask on the schedulers and hand its result to AddressCameraObserver
        val search = cm.a_2(AddressSearchTask(address, fragment))
        // Both schedulers are checked before the chain is built, so a null one throws here and not
        // inside the chain.
        val workerScheduler = hm.a_2.a ?: throw NullPointerException("scheduler is null")
        val subscribed = dm.b_2(search, workerScheduler)
        val mainScheduler = yl.a_2.a ?: throw NullPointerException("scheduler == null")
        // The observer ignores errors, so a failed search leaves the text set above.
        dm.a_2(subscribed, mainScheduler).a(AddressCameraObserver(fragment))
    }
}
