package app.callbacks

import android.graphics.ColorSpace
import android.widget.Toast
import com.android.gpsnavigation.ui.MainParentFragment
import com.google.android.gms.tasks.OnSuccessListener
import androidx.activity.result.ActivityResultCallback
import java.util.function.DoubleUnaryOperator

class ResultHandler(val target: Any) : 
  DoubleUnaryOperator, 
  ActivityResultCallback<Map<String, Boolean>>,
OnSuccessListener<Any?> {

  override fun onActivityResult(result: Map<String, Boolean>) {

        val fragment = target as MainParentFragment
        val granted = result as Map<String, Boolean>

        // Proceed only when every requested permission was granted
        if (granted.values.all { it }) {
            fragment.openRouteMaps()
        } else {
            Toast.makeText(fragment.requireContext(), "Can't proceed without permission", Toast.LENGTH_SHORT).show()
        }
    }

override fun applyAsDouble(x: Double): Double {
    val eq = target as ColorSpace.Rgb.TransferParameters
    // At or above threshold d the curve is a power of a linear term; below it a straight line.
    return if (x >= eq.d) {
        Math.pow(eq.a * x + eq.b, eq.g)
    } else {
        x * eq.c
    }
}

/**
 * The result is forwarded unchanged to the target function.
 */
override fun onSuccess(result: Any?) { val tmp = target as Function1<Any?,Any?>; tmp.invoke(result) }

}
