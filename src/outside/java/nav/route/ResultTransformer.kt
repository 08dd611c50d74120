/*
 * Turns a value into a list when kind is 0, or else into an ErrorMessage built from the value cast
 * to String.
 */
package nav.route

import com.mapbox.bindgen.Expected
import errors.ErrorMessage

class ResultTransformer(val kind: Int) : Expected.Transformer<Any, Any> {

	override fun invoke(value: Any) = when (kind) {
		0 -> value as List<*>
		else  -> ErrorMessage(value as String)
	}
}
