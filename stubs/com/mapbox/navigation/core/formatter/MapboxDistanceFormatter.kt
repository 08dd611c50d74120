/*
 * Stand-in for the Mapbox Navigation SDK distance formatter (com.mapbox.navigation.core.formatter.MapboxDistanceFormatter):
 * metric only; under a kilometre in whole tens of metres ("350 m"), from there in kilometres with one decimal ("1.2 km").
 */
package com.mapbox.navigation.core.formatter

import android.text.SpannableString
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import java.util.Locale
import kotlin.math.roundToInt

class MapboxDistanceFormatter(val options: DistanceFormatterOptions) {
    fun formatDistance(distance: Double): SpannableString {
        val locale = options.applicationContext.resources.configuration.locales[0]
        val metres = (distance / 10).roundToInt() * 10
        return SpannableString(if (metres < 1000) "$metres m" else String.format(locale, "%.1f km", distance / 1000))
    }
}
