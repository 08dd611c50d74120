/*
 * Gives the ordered default locales as items, and a way to resolve a language tag into a
 * JavaLocale.
 */
package locale

interface LocaleSource {
    /** Get LocaleList Item*/
    fun getLocaleList(): LocaleItemList

    fun forLanguageTag2(languageTag: String): JavaLocale
}
