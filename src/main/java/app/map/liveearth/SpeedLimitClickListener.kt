/*
 * Checks the speed limit typed into the dialog's EditText. Blank input turns the hint into a red
 * error and shakes the field. Any other text is saved under "speed_limit", copied to speedLimit2
 * and shown on the speed limit label; the soft keyboard is then toggled and the dialog dismissed.
 */
package app.map.liveearth

import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.android.gpsnavigation.ui.DigitalSpeedometer
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

class SpeedLimitClickListener(
    private val input: EditText,
    private val speedometer: DigitalSpeedometer,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        speedometer.run {
            input.run {
                val inputText: String = text.toString()
                // Only empty input or exactly one space is rejected; "0", two spaces or letters
                // pass and are stored as typed.
                if (TextUtils.isEmpty(inputText) || inputText == "" || inputText == " ") {
                    hint = "Speed Limit must be greater then 0"
                    setHintTextColor(Color.RED)
                    startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
                } else {
                    val editor: SharedPreferences.Editor = preferences.edit()
                    editor.putString("speed_limit", inputText)
                    // apply writes in the background, and the label reads speedLimit2 rather than
                    // the saved preference.
                    editor.apply()
                    speedLimit2 = inputText
                    val immInput = requireActivity().getSystemService("input_method") as InputMethodManager
                    immInput.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    myBinding.speedLimitLayout.text = "Set Speed limit: $speedLimit2"
                    dialog.dismiss()
                }
            }
        }
    }

}
