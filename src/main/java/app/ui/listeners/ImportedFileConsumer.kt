package app.ui.listeners

import com.android.gpsnavigation.TurnByTurnNavigationExperience
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import kotlinx.coroutines.launch
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement

class ImportedFileConsumer(private val experience: TurnByTurnNavigationExperience) : MapboxNavigationConsumer<Any> {
    override fun accept(value: Any) {
        // The unchecked cast throws ClassCastException for anything but a SpeechAnnouncement.
        val result = value as SpeechAnnouncement
        val repository = experience.viewModelLazy.value.repository
        val file = result.file
        // A null file leaves nothing to delete; otherwise deletion runs later on the file
        // store's scope.
        if (file != null) {
            repository.fileStore.scopeHolder.value.scope.launch { file.delete() }
        }
    }
}
