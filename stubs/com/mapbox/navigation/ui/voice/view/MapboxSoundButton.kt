/*
 * Stand-in for the Mapbox Navigation SDK sound button (com.mapbox.navigation.ui.voice.view.MapboxSoundButton): shows
 * whether the voice is on and, for a while, the "Muted"/"Unmuted" label.
 */
package com.mapbox.navigation.ui.voice.view

import android.content.Context
import android.util.AttributeSet
import com.mapbox.navigation.ui.base.view.MapboxExtendableButton

class MapboxSoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapboxExtendableButton(context, attrs) {
    init { iconText = "Sound on" }

    fun muteAndExtend(duration: Long) {
        iconText = "Sound off"
        showTextAndExtend("Muted", duration)
    }

    fun unmuteAndExtend(duration: Long) {
        iconText = "Sound on"
        showTextAndExtend("Unmuted", duration)
    }
}
