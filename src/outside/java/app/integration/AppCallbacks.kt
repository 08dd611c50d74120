/*
 * Implements many unrelated callback interfaces in one class, with most overrides forwarding their
 * arguments to a static helper elsewhere or doing nothing. The billing methods write into
 * BillingHelper's static state: one stores the result of a product detail query and one notifies a
 * purchase listener. The companion holds stateless helpers.
 */
package app.integration

import android.net.Uri
import android.os.Bundle
import android.util.JsonReader
import android.util.Log

import app.billing.BillingHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.applovin.exoplayer2.an_2
import com.applovin.exoplayer2.d.i0_2
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.RecordUtils
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.compat.LocationEngineImpl

class AppCallbacks : o.a_2, com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
        com.applovin.exoplayer2.d.h_2.a_2, com.applovin.exoplayer2.e.l_2,
        fc.a_2.a_3, LocationClientStartStopCallback, Expected.Transformer<eh.z_2, Int>, ob.a_2.a_3,
    m5.e_2 {


    override fun a(uri: Uri, responseHeaders: MutableMap<String, MutableList<String>>): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, responseHeaders)
    }

    override fun a(value: fc.b_2) {
    }

    override fun apply(database: Any?): Any? {
        return (database as e4.f).Y()
    }

    /**
     * Only the first element of a non-empty list is stored, cast to SkuDetails. A null or empty
     * list is logged and leaves the stored details as they were.
     */
    override fun b(suskuDetails: ArrayList<*>?) {
        if (suskuDetails.isNullOrEmpty()){
            Log.i("MySku","querySkuDetails: empty")
        } else {
            BillingHelper.skuDetails = suskuDetails!![0] as SkuDetails
        }
    }

    override fun c(reader: JsonReader): Any? {
        return ob.a_2.e(reader)
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.j.a_2.d()
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return an_2.e_2.b(bundle)
    }

    /**
     * The transformed value is whatever Log.e returns, which is the number of bytes written.
     */
    override fun invoke(p1: eh.z_2): Int {
        return Log.e("MapboxTurnIconManeuver", p1.a)
    }

    override fun release() {
        i0_2.a()
    }

    override fun run(error: LocationError?) {
        LocationEngineImpl.a(error)
    }



    companion object {
        fun unreachable(value: Any?): Nothing {
            throw NullPointerException()
        }

        /**
         * The listener is notified, when one is set, only for an OK response code. Other codes do
         * nothing and log nothing.
         */
        fun handlePurchase(billingResult: com.android.billingclient.api.c_2) {
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                Log.i("MyKey", "handlePurchase: Dialog shown")
                BillingHelper.purchaseListener?.onDialogShown()
            }
        }

        /**
         * The label from RecordUtils.fieldToString is appended first, then the value, with no
         * separator added here.
         */
        fun appendFieldString(name: String, builder: StringBuilder, string: String) {
            builder.append(RecordUtils.fieldToString(name))
            builder.append(string)
        }
    }
}
