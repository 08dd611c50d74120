/*
 * Turns the device's default LocaleList into a LocaleItemList and caches the result under a lock.
 * The list is rebuilt only when the platform returns a different LocaleList instance.
 */
package locale

import android.os.Build.VERSION_CODES
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale
import sync.SyncLock

@RequiresApi(VERSION_CODES.N)
class LocaleListProvider : LocaleSource {
    val lock = SyncLock()
    var platformLocales: LocaleList? = null
    var cachedLocales: LocaleItemList? = null

    override fun getLocaleList(): LocaleItemList {
        val localeList = LocaleList.getDefault()
        // Always use the cache if the input hasn't invalidated it, even if on another thread.
        return synchronized(lock) {
            // The cache is checked by reference identity, not by content. A new list with the same
            // locales still rebuilds, and each entry becomes a JavaLocale wrapped in a LocaleItem.
            cachedLocales?.takeIf { localeList === platformLocales } ?: LocaleItemList(
                (0 until localeList.size()).map {
                    JavaLocale(localeList.get(it))
                }.map(::LocaleItem)
            ).also {
                platformLocales = localeList
                cachedLocales = it
            }
        }
    }

    /**
     * Builds a fresh JavaLocale from the tag on each call, without using the cache.
     */
    override fun forLanguageTag2(languageTag: String): JavaLocale = JavaLocale(
        locale = Locale.forLanguageTag(languageTag)
    )
}
