package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import consumers.ResultConsumer
import kotlinx.coroutines.launch
import results.ImportResult

class ImportedFileConsumer(private val experience: TurnByTurnNavigationExperience) : ResultConsumer<Any> {
    override fun accept(value: Any) {
        // The unchecked cast throws ClassCastException for anything but an ImportResult.
        val result = value as ImportResult
        val repository = experience.viewModelLazy.value.repository
        val file = result.fileUri
        // A null fileUri leaves nothing to delete; otherwise deletion runs later on the file
        // store's scope.
        if (file != null) {
            repository.fileStore.scopeHolder.value.scope.launch { file.delete() }
        }
    }
}
