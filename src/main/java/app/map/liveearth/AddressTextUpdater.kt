/*
 * Shows a received address in the search field at once. It then runs AddressSearchTask off the
 * main thread and hands its result to AddressCameraObserver on the main thread.
 */
package app.map.liveearth

import com.android.gpsnavigation.ui.LiveEarthMapFrag
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import listener.AddressListener

class AddressTextUpdater(private val fragment: LiveEarthMapFrag) : AddressListener {
    override fun onAddressReceived(address: String) {
        // Update the address text view
        fragment.myBinding.searchTv.text = address

        // Run AddressSearchTask on the schedulers and hand its result to AddressCameraObserver
        val search = Single.fromCallable(AddressSearchTask(address, fragment))
        // subscribeOn runs the callable on the IO pool. The elvis throws stop the chain before
        // subscribing if a scheduler comes back null.
        val workerScheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        val subscribed = search.subscribeOn(workerScheduler)
        val mainScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
        // observeOn is needed because the observer touches views and the map. It later overwrites
        // the search text with the task's result.
        subscribed.observeOn(mainScheduler).subscribe(AddressCameraObserver(fragment))
    }
}
