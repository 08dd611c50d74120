/*
 * Contract for rendering a Calendar's time of day as display text.
 */
package app.format

import java.util.Calendar

interface TimeFormat {
    fun format(hour: Int, time: Calendar): String
}
