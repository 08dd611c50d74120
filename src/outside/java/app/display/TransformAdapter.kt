/*
 * Wraps one object and casts it anew in each method, so a method whose cast type does not match
 * the wrapped object throws ClassCastException.
 */
package app.display

import android.view.Display
import com.applovin.exoplayer2.m.m_2
import curve.CurveParameters
import curve.DoubleOperator
import kotlin.math.pow

class TransformAdapter(val wrapped: Any?) : Factory, DoubleOperator, m_2.b_2.a_2 {
	override fun create(container: Container) = wrapped

	override fun onDefaultDisplayChanged(display: Display) {
		m_2.a(wrapped as m_2, display)
	}

	/**
	 * Example: with exponent 2, offset 0 and scale 1, a value of 4 at or above threshold times
	 * slope maps to 2, while smaller values are divided by slope.
	 */
	override fun apply(value: Double): Double {
		val function = wrapped as CurveParameters
		return if (value >= function.threshold * function.slope)
			(value.pow(1.0 / function.exponent) - function.offset) / function.scale
		else
			value / function.slope
	}
}
