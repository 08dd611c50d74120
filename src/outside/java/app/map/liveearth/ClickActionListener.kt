package app.map.liveearth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import com.android.gpsnavigation.activities.places.RoutePlacesActivity
import com.android.gpsnavigation.ui.LiveEarthMapFrag
import com.android.gpsnavigation.ui.ShareAddress
import com.applovin.exoplayer2.a.p_2
import com.google.firebase.analytics.FirebaseAnalytics
import la.v_2

/**
 * action picks the cast of target: 0 LiveEarthMapFrag, 1 ShareAddress, 2 v_2, anything else
 * Context. A mismatched target throws ClassCastException.
 */
internal class ClickActionListener(private val action: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                with(target as LiveEarthMapFrag) {
                    val context: Context = Z()
                    Log.d("eventKey", "Search_clicked")
                    val analytics = p_2.d(context)
                    val params: Bundle = Bundle()
                    (analytics.value as FirebaseAnalytics).a(params, "Search_clicked")
                    // The result comes back tagged with placeRequestCode so the fragment can tell
                    // it apart.
                    startActivityForResult(
                        Intent(Z(), RoutePlacesActivity::class.java),
                        placeRequestCode
                    )
                }
            }
            1 -> {
                with(target as ShareAddress) {
                    val context: Context = Z()
                    Log.d("eventKey", "zoomIn_clicked")
                    val analytics = p_2.d(context)
                    val params: Bundle = Bundle()
                    (analytics.value as FirebaseAnalytics).a(params, "zoomIn_clicked")
                    // A null map skips the zoom, but the event is still logged.
                    map?.c(k8.a_2.M())
                }
            }
            2 -> {
                with(target as v_2) {
                    f?.let {
                        // The cursor position is saved before the transformation method changes
                        // and restored afterwards.
                        var cursorPosition: Int = f!!.selectionEnd
                        if (f?.transformationMethod is PasswordTransformationMethod) {
                            f?.transformationMethod = null
                        } else {
                            f?.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                        }
                        // selectionEnd is -1 when there is no selection, so negative values are
                        // not restored.
                        if (cursorPosition >= 0) {
                            f?.setSelection(cursorPosition)
                        }
                        q()
                    }
                }
            }
            else -> {
                with(target as Context) {
                    km.j_2.a_2.d(this)
                }
            }
        }
    }

}
