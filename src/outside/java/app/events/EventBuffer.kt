/*
 * Holds tracked events in memory, grouped into sections and in two flat lists, and writes the flat
 * lists to one JSON array. Two further JSON arrays hold pending and sent payloads.
 */
package app.events

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class EventBuffer {
    val sections: ArrayList<Section> = ArrayList()
    val events: ArrayList<Event> = ArrayList()
    val deferredEvents: ArrayList<Event> = ArrayList()

    var label: String? = null
    var scale = 0f

    var pendingJson: JSONArray = JSONArray()
    var sentJson: JSONArray = JSONArray()

    /**
     * Assigns a new array instead of emptying the old one, so a reference already taken to the
     * previous array keeps its contents.
     */
    fun clearPendingJson() {
        this.pendingJson = JSONArray()
    }

    fun clearSentJson() {
        this.sentJson = JSONArray()
    }

    fun lastSectionName(): String {
        return if (this.sections.isEmpty()) "" else this.sections[this.sections.size - 1].name
    }

    /**
     * Counts only events inside sections, skipping those whose type is one of the listed codes;
     * events and deferredEvents are not counted. A section with types 1, 2 and 7 adds 2.
     */
    fun countEvents(): Int {
        val sectionsEvents = this.sections.flatMap { it.events }

        return sectionsEvents.count {
            listOf(
                10,
                3,
                4,
                5,
                2
            ).contains(it.type).not()
        }
    }

    fun toJson(): JSONArray {
        val json = JSONArray()
        writeEvents(this.events, json)
        // Deferred events go after the regular ones in the same array.
        writeEvents(this.deferredEvents, json)
        return json
    }

    companion object {
        fun writeEvents(
            events: ArrayList<Event>,
            json: JSONArray,
        ) {
            // One try covers the whole loop, so a JSONException stops writing: events already
            // added stay in json and the rest are skipped.
            try {
                for (event in events) {
                    val jsonEvent = JSONObject()
                    jsonEvent.put("name", event.name)
                    // An English locale keeps a dot as the decimal separator, which toFloat needs;
                    // 12.34567 becomes "12.346", then 12.346f.
                    jsonEvent.put(
                        "time",
                        String.format(Locale.ENGLISH, "%.3f", event.epoch).toFloat()
                    )
                    jsonEvent.put("screen", event.screen)
                    if (event.internal) {
                        jsonEvent.put("internal", true)
                    }
                    if (event.rawJson != null) {
                        jsonEvent.put("params", JSONObject(event.rawJson!!))
                    }
                    json.put(jsonEvent)
                }
            } catch (jex: JSONException) {
                jex.printStackTrace()
            }
        }
    }
}
