package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import com.android.gpsnavigation.ui.MainParentFragment
import com.google.android.gms.tasks.OnSuccessListener
import store.Reader

class ResultHandler(val target: Any) : 
  DoubleTransform, 
  androidx.activity.result.b_2,
  Reader.DatabaseFunction,
OnSuccessListener<Any?> {

  override fun a(result: Any?) {

        val fragment = target as MainParentFragment
        val granted = result as Map<String, Boolean>

        // Proceed only when every requested permission was granted
        if (granted.values.all { it }) {
            fragment.openRouteMaps()
        } else {
            Toast.makeText(fragment.Z(), "Can't proceed without permission", Toast.LENGTH_SHORT).show()
        }
    }

  override fun apply(d: Any?): Any? {
    val reader = target as Reader
    val db = d as SQLiteDatabase
    // Dropped-event rows are removed before the upload time is stamped.
    val stmt = db.compileStatement("DELETE FROM log_event_dropped")
    stmt.execute()
    db.compileStatement(
      "UPDATE global_log_event_state SET last_metrics_upload_ms=" + reader.clock.now()).execute()
    return null
}

override fun transform(x: Double): Double {
    val eq = target as TransferParams
    // At or above threshold the curve is a power of a linear term; below it a straight line.
    return if (x >= eq.threshold) {
        Math.pow(eq.scale * x + eq.offset, eq.gamma)
    } else {
        x * eq.slope
    }
}

/**
 * The result is forwarded unchanged to the target function.
 */
override fun onSuccess(result: Any?) { val tmp = target as Function1<Any?,Any?>; tmp.invoke(result) }

}
