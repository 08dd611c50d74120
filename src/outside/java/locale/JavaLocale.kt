/*
 * Wraps a java.util.Locale and exposes it as a BCP 47 language tag through PlatformLocale.
 */
package locale

import java.util.Locale

class JavaLocale(
    val locale: Locale,
) : PlatformLocale {
    override fun languageTag(): String = locale.toLanguageTag()
}
