/*
 * Chooses the locale source once, on first access. That is LocaleListProvider on API 24 (N) and
 * newer, and LegacyLocaleSource below it.
 */
package locale

import android.os.Build
import legacy.LegacyLocaleSource

object LocaleSources {
    /** Get LocalSources*/
    val localeSource: LocaleSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleListProvider() else LegacyLocaleSource()
}
