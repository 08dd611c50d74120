package app.map.liveearth

import app.config.ConfigManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.p0_2

/**
 * Shared task callback: as a completion listener [owner] is the config manager and [value]
 * the remote config; as a continuation [owner] is the request registry and [value] its key.
 */
class ConfigFetchListener(
    private val owner: Any,
    private val value: Any
) : y8.b_2.e_2, Continuation<Any?, Task<Any?>>, OnCompleteListener<Any?> {
    /**
     * Removes the key under the registry's lock so that concurrent completions don't race on b.
     * The task is passed through unchanged.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        val registry = owner as lc.x_2
        val key = value as String
        synchronized(registry) {
            registry.b.remove(key)
            return task
        }
    }

    /**
     * On success the values load in a coroutine and LoadValuesCompletion runs afterwards. On
     * failure the manager falls back to getLiveEarthAdsConfig.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = owner as ConfigManager
        val remoteConfig = value as oc.g_2
        if (task.isSuccessful) {
            kotlinx.coroutines.g_2.c(
                ao.t_2.a(p0_2.b),
                null,
                null,
                ConfigManager.LoadValuesJob(manager, remoteConfig, null),
                3
            ).d0(ConfigManager.LoadValuesCompletion(manager))
        } else {
            manager.getLiveEarthAdsConfig()
        }
    }
}
