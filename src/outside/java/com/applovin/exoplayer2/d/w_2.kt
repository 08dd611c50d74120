/*
 * A stateless class whose interface methods each forward to a static helper, plus static helpers
 * for registering an entry, joining strings, building a single-entry map and constructing an n_2.
 */
package com.applovin.exoplayer2.d

import android.net.Uri
import android.os.Bundle
import android.util.JsonReader
import json.JsonValues
import kotlin.jvm.internal.b0_2
import kotlin.jvm.internal.n_2
import registry.Entry
import registry.Registry

@Suppress("unchecked_cast")
class w_2 : com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.e.l_2,
    com.applovin.exoplayer2.g_2.a_2, JsonValues.Listener {
    override fun accept(listener: Any) { (listener as g_2.a_2).c() }
    override fun fromBundle(bundle: Bundle) = com.applovin.exoplayer2.j.c_2.e_2.b(bundle)
    override fun a(uri: Uri, map: Map<String, List<String>>) = com.applovin.exoplayer2.e.b0_2.a(this, uri, map)
    override fun read(reader: JsonReader) = JsonValues.readValue(reader)
    override fun createExtractors() = com.applovin.exoplayer2.e.f.d_2.e()

    companion object {
        @JvmStatic
        fun b(registry: Registry, entry: Entry) {
            registry.register(entry, 1)
        }

        // The strings are joined with String?.plus, which renders null as "null", so d(null, "a",
        // "b") returns "nullab".
        @JvmStatic
        fun d(first: String?, second: String?, third: String?) = first + second + third

        // The result is a mutable HashMap holding one entry, and it accepts a null key or value.
        @JvmStatic
        fun e(key: String?, value: String?) = hashMapOf<String?, String?>().apply { put(key, value) }

        @JvmStatic
        fun f(owner: Class<*>, name: String, signature: String, flags: Int, reflection: b0_2) =
            n_2(owner, name, signature, flags)
    }
}
