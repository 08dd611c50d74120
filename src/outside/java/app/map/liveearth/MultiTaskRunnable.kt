package app.map.liveearth

import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import app.billing.FinishAffinityListener
import android.app.AlertDialog
import com.android.gpsnavigation.ui.ShareAddress
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import java.util.concurrent.CountDownLatch

/**
 * One runnable handles several tasks, chosen by kind. first and second are cast per branch, so a
 * wrong pair throws ClassCastException. Any kind other than 0 to 4 opens the restart dialog.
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
                val shareAddress = (a as ShareAddress).binding.addressView
                // This touches a view, so it must run on the main thread.
                shareAddress.setText(b as String)
            }
            1 -> com.applovin.exoplayer2.d.g_2.a_2.e(
                a as com.applovin.exoplayer2.d.g_2.a_2,
                b as com.applovin.exoplayer2.d.g_2
            )
            2 -> com.applovin.exoplayer2.m.n_2.a_2.e(
                a as com.applovin.exoplayer2.m.n_2.a_2,
                b as com.applovin.exoplayer2.c.e_2
            )
            3 -> {
                // From ForcedSender
                val sender = a as rb.c_2
                val latch = b as CountDownLatch
                // Swallowing SQLException means the latch is still counted down, so a thread
                // waiting on it is released.
                try {
                    val transport = sender.h
                    // Job requested at HIGHEST priority.
                    val priority = f7.d_2.HIGHEST
                    if (transport is i7.u_2) {
                        val job = transport.a.e(priority)
                        i7.w_2.a().d.a(job, 1)
                    } else {
                        val tag = m7.a_2.c("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (_: SQLException) { }
                latch.countDown()
            }
            4 -> {
                val listener = a as qi.d_2.b_2
                val ex = b as Exception
                // For each entry, the value's d() runs before its key gets the exception.
                for (entry in listener.b.entries) {
                    val subs = entry.key
                    entry.value.d()
                    subs.a(ex)
                }
                // The map is cleared after the loop, not inside it, so iteration is not disturbed
                // and each subscriber is notified only once.
                listener.b.clear()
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
