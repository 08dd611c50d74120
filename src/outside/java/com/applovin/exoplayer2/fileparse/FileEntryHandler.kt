/*
 * Each method fills one single-method interface and keeps no state, so the methods don't depend on
 * each other or on call order. One method advances a Cursor, one logs the product id of every
 * queried SKU, and one reads a JSON object into a FileEntry from a "filename" string and base64
 * "contents". The last two pass their arguments straight to g_2.c and o_2.b.
 */
package com.applovin.exoplayer2.fileparse

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.applovin.exoplayer2.fileparse.g_2
import com.applovin.exoplayer2.m.o_2
import database.Reader
import files.FileEntry
import parser.Parser
import sink.Sink

class FileEntryHandler : g_2.a_2, com.applovin.exoplayer2.g_2.a_2, Reader.Function, Sink.Listener, Parser {

    override fun apply(value: Any?): Any? {
        // Returns moveToNext's result, which is false once the cursor passes its last row. A value
        // that isn't a Cursor throws ClassCastException.
        return (value as Cursor).moveToNext()
    }

    override fun onSkuDetailsQueried(skuDetails: ArrayList<SkuDetails>?) {
        // A null or empty list logs nothing.
        if (!skuDetails.isNullOrEmpty()) {
            for (sku in skuDetails) {
                // The result of this comparison is not used; every product id is logged.
                sku.b.optString("productId") == "ct_monthly_subscription"
                Log.i("MySkus", "querySkuDetails: ${sku.b.optString("productId")}")
            }
        }
    }

    override fun parse(reader: JsonReader): Any {
        var contents: ByteArray? = null
        var filename: String? = null
        reader.beginObject()
        var name: String
        while (reader.hasNext()) {
            name = reader.nextName()
            // Unknown keys are skipped. If a key repeats, its last value wins.
            when (name) {
                "filename" -> {
                    filename = reader.nextString() ?: throw NullPointerException("Null filename")
                }
                "contents" -> {
                    // A malformed base64 string makes Base64.decode throw IllegalArgumentException
                    // before any missing-field check runs.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                        ?: throw NullPointerException("Null contents")
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Collects every absent field before failing. For example, an empty object gives "Missing
        // required properties: filename contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null) {
            missing += " contents"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return FileEntry(filename, contents)
    }

    override fun evaluate(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
    ): Boolean {
        return g_2.c(first, second, third, fourth, fifth)
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return o_2.b(bundle)
    }
}
