/*
 * Wraps a PlatformLocale whose identity is its language tag, which equals, hashCode and toString
 * all use.
 */
package locale

class LocaleItem(
    val platformLocale: PlatformLocale,
) {
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is LocaleItem)
            return false
        if (this === other)
            return true
        // Items with the same tag are equal even when they wrap different objects, and hashCode
        // uses that tag so both agree.
        return this.platformLocale.languageTag() == other.platformLocale.languageTag()
    }

    override fun hashCode() = platformLocale.languageTag().hashCode()

    override fun toString(): String = platformLocale.languageTag()
}
