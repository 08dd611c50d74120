package app.map.liveearth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import app.billing.FinishAffinityListener
import android.app.AlertDialog
import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/**
 * One runnable handles two tasks, chosen by kind. first and second are cast per branch, so a
 * wrong pair throws ClassCastException. Any kind other than 0 opens the restart dialog.
 */
class MultiTaskRunnable(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : Runnable {
    override fun run() {
        val a = first
        val b = second
        when (kind) {
            0 -> {
                val shareAddress = (a as ShareAddress).myBinding.addressText
                // This touches a view, so it must run on the main thread.
                shareAddress.setText(b as String)
            }
            else -> {
                val ctx = a as Context
                val intent = b as Intent

                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.layout_restart_dialog, null)
                // Not cancelable, so only the OK button can close this dialog.
                val dialog = AlertDialog.Builder(ctx)
                    .setView(view)
                    .setCancelable(false)
                    .create()

                val okBtn = view.findViewById<Button>(R.id.btn_ok)
                okBtn.setOnClickListener(
                    FinishAffinityListener(dialog, ctx, intent)
                )
                dialog.show()

                // Make background transparent
                dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

                Log.i("MyPurchase", "querySkuDetails: showed")
            }
        }
    }
}
