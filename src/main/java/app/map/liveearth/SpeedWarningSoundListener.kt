/*
 * When the warning sound finishes loading, sets the speedometer's isPaused and alarmPlaying, then
 * loops sirenStreamId at full volume. The stream volume ratio is only logged.
 */
package app.map.liveearth

import android.media.AudioManager
import android.media.SoundPool
import android.util.Log
import com.android.gpsnavigation.ui.DigitalSpeedometer

class SpeedWarningSoundListener(private val speedometer: DigitalSpeedometer) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        speedometer.run {
            isPaused = true
            alarmPlaying = true
            val audioManager = requireActivity().getSystemService("audio") as AudioManager
            val actualVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val volume = actualVolume / maxVolume
            Log.e("VOLUMEEEE", volume.toString())
            if (isPaused) {
                // This plays sirenStreamId, not the sampleId passed in. A loop count of -1 repeats
                // until stopped, and a rate of 1 is normal speed.
                soundPool.play(sirenStreamId, 1f, 1f, 1, -1, 1f)
                Log.e("Test", "Played sound")
            }
        }
    }
}
