package com.android.gpsnavigation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Kept across the turn-by-turn screen's restarts: the repository of the announcement files made for it. */
class TurnByTurnViewModel : ViewModel() {
    val repository = Repository()

    override fun onCleared() {
        if (repository.fileStore.scopeHolder.isInitialized()) repository.fileStore.scopeHolder.value.scope.cancel()
    }

    class Repository {
        val fileStore = FileStore()
    }

    /** File work (deleting announcements once played) runs off the main thread, on one scope made when first needed. */
    class FileStore {
        val scopeHolder = lazy { ScopeHolder() }
    }

    class ScopeHolder {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
