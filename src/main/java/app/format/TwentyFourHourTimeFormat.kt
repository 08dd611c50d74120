/*
 * Formats a Calendar's time as 24-hour text like "14:05" or 12-hour text like "2:05 pm" in the
 * default locale; the hour argument is ignored.
 */
package app.format

import java.util.Calendar
import java.util.Locale

class TwentyFourHourTimeFormat(private val is24Hour: Boolean) : TimeFormat {
    override fun format(hour: Int, time: Calendar): String {
        return if (is24Hour)
            String.format(Locale.getDefault(), "%tk:%tM", time, time)
        else
            String.format(Locale.getDefault(), "%tl:%tM %tp", time, time, time)
    }
}
