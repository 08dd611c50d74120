/*
 * Turns a distance in meters into a SpannableString with a bold number and a smaller unit label.
 * The constructor fixes the large and small units from unitType and the number locale from
 * language. formatDistance then picks a unit and precision and passes the text to formatWithUnit
 * for styling.
 */
package app.voice

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.text.NumberFormat
import java.util.Locale
import localeutil.Logger
import unitsystem.LocaleUnits
import units.UnitConverter

class DistanceFormatter
  (val roundingStep: Int, context: Context, language: String?, unitType: String) {
  val unitLabels = HashMap<String, String>()
  val numberFormat: NumberFormat
  val largeUnit: String
  val smallUnit: String


  init {
    unitLabels["kilometers"] = context.getString(R.string.kilometers)
    unitLabels["meters"] = context.getString(R.string.meters)
    unitLabels["miles"] = context.getString(R.string.miles)
    unitLabels["feet"] = context.getString(R.string.feet)
    // A null language falls back to Logger.currentLocale.
    val locale = if (language == null) Logger.currentLocale(context) else Locale(language)
    numberFormat = NumberFormat.getNumberInstance(locale)
    if (unitType != "imperial" && unitType != "metric") {
      // The result is not used; unknown unit types fall back to metric below.
      LocaleUnits.usesImperial(Logger.currentLocale(context))
    }
    // Any unitType other than "imperial", including an unknown one, gives kilometers and meters.
    largeUnit = if (unitType == "imperial") "miles" else "kilometers"
    smallUnit = if (unitType == "imperial") "feet" else "meters"
  }

  fun formatDistance(distanceInMeters: Double): SpannableString {
    val smallDist: Double = UnitConverter.convert(distanceInMeters, smallUnit)
    val largeDist: Double = UnitConverter.convert(distanceInMeters, largeUnit)
    var spannable: SpannableString
    // Example with roundingStep 50 and metric units: 15000 m gives "15 kilometers"; 237 m rounds
    // down to a multiple, 237/50*50 = 200 meters; 3 m gives 0, which is raised to 50; 2500 m gives
    // "2.5 kilometers". A roundingStep of 0 throws ArithmeticException.
    if (largeDist > 10) {
      // numberFormat is shared across calls, so each branch sets its fraction digits before
      // formatting.
      numberFormat.setMaximumFractionDigits(0)
      spannable = formatWithUnit(numberFormat.format(largeDist), largeUnit)
    } else if (smallDist < 401) {
      var roundedValue = (Math.round(smallDist).toInt() / roundingStep * roundingStep)
      roundedValue = if (roundedValue >= roundingStep) roundedValue else roundingStep
      spannable = formatWithUnit(roundedValue.toString(), smallUnit)
    } else {
      numberFormat.setMaximumFractionDigits(1)
      spannable = formatWithUnit(numberFormat.format(largeDist), largeUnit)
    }
    return spannable
  }

  fun formatWithUnit(number: String?, unit: String): SpannableString {
    val unitText: String = String.format("%s %s", number, unitLabels[unit])
    val spannable: SpannableString = SpannableString(unitText)
    // The bold span covers the number, and the 0.65 size span starts after the separating space.
    // The number must be non-null.
    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, number!!.length, 33)
    spannable.setSpan(RelativeSizeSpan(0.65f), number.length + 1, spannable.length, 33)
    return spannable
  }
}
