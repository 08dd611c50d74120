/*
 * Groups unrelated helpers behind one open class: interface callbacks that return fixed values or
 * do nothing, a parser that turns a serialized AesCmacKey record into a key object, and static
 * helpers for validation, reflection, coordinate text and system properties. Route checking reads
 * ENGINE_TYPES and formats its error list with ParenthesisWrapper. Coordinate formatting feeds
 * joinWithSeparator. The reflective lookups walk a class and its superclasses, and the value
 * readers turn lookup errors into null.
 */
package app.directions

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.q2_2
import com.google.android.gms.internal.ads.c22
import com.google.android.gms.internal.ads.d32
import com.google.android.gms.internal.ads.f32
import com.google.android.gms.internal.ads.hl0
import com.google.android.gms.internal.ads.ja2
import com.google.android.gms.internal.ads.l32
import com.google.android.gms.internal.ads.n82
import com.google.android.gms.internal.ads.pl0
import com.google.android.gms.internal.ads.q32
import com.google.android.gms.internal.ads.r32
import com.google.android.gms.internal.ads.r42
import com.google.android.gms.internal.ads.s32
import com.google.android.gms.internal.ads.t32
import com.google.android.gms.internal.ads.v72
import com.google.android.gms.internal.ads.w82
import com.google.android.gms.internal.ads.ye0
import com.google.android.gms.internal.ads.zzgsp
import com.google.android.gms.internal.measurement.ta_2
import com.mapbox.geojson.Point
import d9.w1_2
import d9.y1_2
import io.flutter.embedding.engine.renderer.FlutterRenderer
import java.lang.reflect.Field
import java.security.GeneralSecurityException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import tn.m_2
import tn.t_2
import zc.DirectionsRoute

/**
 * The class declares no fields, so the four companion instances differ only by identity.
 */
open class CheckUtils: pl0, c22, d9.e_2, w1_2, m_2, wi.h_2 {
    /**
     * The value of y1_2.a is discarded, and the chained zzj() result is converted with toInt(), so
     * callers get an Int typed as Any?.
     */
    override fun zza_2(): Any? {
        y1_2.a
        return ta_2.d.zza_4().zzj().toInt()
    }

    /**
     * Expects an hl0; a null or any other argument makes the cast fail before zzd() runs.
     */
    override fun zza(target: Any?) {
        (target as hl0).zzd()
    }

    /**
     * A always returns null, and a and c ignore their arguments and do nothing.
     */
    override fun A(first: String?, second: String?): String? = null

    override fun a(url: t_2, list: List<*>) = Unit

    /**
     * The type URL check sits outside the try, so a wrong URL escapes as IllegalArgumentException.
     * An IllegalArgumentException or zzgsp raised inside the try is rethrown as
     * GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun b(serialization: f32): w82 {
        t32.a
        if (!(serialization as d32).c.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
        }
        try {
            val key = r42.A(serialization.e, ja2.c)
            // A nonzero x() on the decoded record is rejected before any builder is created.
            if (key.x() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = q32()
            parametersBuilder.a(key.C().h())
            parametersBuilder.b(key.B().x())
            val outputPrefixType: v72 = serialization.g
            // Selection goes by ordinal: 1 to 4 pick r32.b, r32.d, r32.e and r32.c in that order.
            // Ordinal 0, or 5 and above, throws; for example ordinal 3 yields r32.e.
            parametersBuilder.c = when (outputPrefixType.ordinal) {
                1 -> r32.b
                2 -> r32.d
                3 -> r32.e
                4 -> r32.c
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.zza())
            }
            // The finished parameters must exist before l32 is filled, and serialization.h goes
            // straight into keyBuilder.c.
            val parameters: s32 = parametersBuilder.c()
            val keyBuilder = l32()
            keyBuilder.a = parameters
            keyBuilder.b = n82.d(key.C().d())
            keyBuilder.c = serialization.h
            return keyBuilder.a()
        } catch (e: zzgsp) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
    }

    override fun c(url: t_2) = Unit

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = ye0(0)

        @JvmField
        val INSTANCE1 = CheckUtils()

        @JvmField
        val INSTANCE2 = CheckUtils()

        @JvmField
        val INSTANCE3 = CheckUtils()

        @JvmField
        val INSTANCE4 = CheckUtils()

        /**
         * Creates the key's LinkedHashSet on first use and stores it in the map before adding, so
         * later calls reuse it. Adding (a,1), (a,2), (a,1) leaves a mapped to [1, 2] in insertion
         * order.
         */
        @JvmStatic
        fun <K, V> LinkedHashMap<K, MutableSet<V>>.addToSet(key: K, value: V) {
            var set = this[key]
            if (set == null) {
                set = LinkedHashSet()
                this[key] = set
            }
            set.add(value)
        }

        /**
         * A negative capacity fails through require with IllegalArgumentException, and zero gives
         * an empty array.
         */
        @JvmStatic
        fun newArray(capacity: Int): Array<Any?> {
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        /**
         * Takes the message first and the condition second, the reverse order of requireTrue.
         */
        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Throws if the route's options carry query parameters that a [DirectionsRoute] cannot represent.
         */
        @JvmStatic
        fun checkSupportedParams(route: DirectionsRoute) {
            // Null options from i(), or a string that t_2.b_2.c rejects with
            // IllegalArgumentException, both give a null url, and the check returns quietly.
            val url: t_2? = route.i()?.let { options ->
                val urlString = options.J("").toString()
                try {
                    t_2.b_2.c(urlString)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            if (url == null) {
                return
            }
            val unsupported = ArrayList<String>()
            // Query names and values alternate in this list.
            val namesAndValues: List<String?>? = url.h
            // Names come from even positions only, kept in first-seen order without duplicates; a
            // null name fails at !!. For engine=gas&alt=true&engine=electric the set is {engine,
            // alt}.
            val names: Set<String> = if (namesAndValues == null) {
                emptySet()
            } else {
                val result = LinkedHashSet<String>()
                for (i in 0 until namesAndValues.size step 2) {
                    result.add(namesAndValues[i]!!)
                }
                Collections.unmodifiableSet(result)
            }
            for (name in names) {
                val unsupportedValue = ENGINE_TYPES[name] ?: continue
                // Values are the entries that follow each position where the name matches, in
                // query order.
                val values: List<String?> = if (namesAndValues == null) {
                    emptyList()
                } else {
                    val result = ArrayList<String?>()
                    for (i in 0 until namesAndValues.size step 2) {
                        if (name == namesAndValues[i]) {
                            result.add(namesAndValues[i + 1])
                        }
                    }
                    Collections.unmodifiableList(result)
                }
                // Only the first value counts, so engine=gas&engine=electric passes while
                // engine=electric&engine=gas throws.
                val value = values.firstOrNull()
                if (value == unsupportedValue) {
                    unsupported.add("$name=$value")
                }
            }
            // With ENGINE_TYPES holding one entry, the list ends as [(engine=electric)].
            // trimIndent then removes the shared leading whitespace from the multi-line text.
            if (unsupported.isNotEmpty()) {
                throw IllegalStateException(
                    ("DirectionsRoute doesn't contain enough data for turn by turn navigation. \n                The SDK must consume directly (without mappers) NavigationRoute.\n                See `MapboxNavigation#requestRoutes(RouteOptions, NavigationRouterCallback)` \n                and `NavigationRoute#create`). Params cannot be processed with DirectionsRoute:  "
                            + unsupported.joinToString(separator = ";", prefix = "[", postfix = "]", transform = ParenthesisWrapper)
                            + "\n        ").trimIndent()
                )
            }
        }

        /**
         * The first name match wins, so a subclass field hides a same-named field higher up.
         * Object's own fields are never inspected, and the exception names the starting class.
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun findDeclaredField(cls: Class<*>, name: String): Field {
            var superCls: Class<*> = cls
            while (superCls != Any::class.java) {
                for (field in superCls.declaredFields) {
                    if (name == field.name) {
                        return field
                    }
                }
                superCls = superCls.superclass
            }
            throw NoSuchFieldException("Field " + name + " not found for class " + cls)
        }

        /**
         * Same walk as findDeclaredField, except a request for flutterRenderer also matches any
         * field whose type name equals FlutterRenderer's, ignoring case. Fields are checked in
         * declaredFields order, so such a field listed before the named one wins.
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun findRendererField(cls: Class<*>, name: String): Field {
            var superCls: Class<*> = cls
            while (superCls != Any::class.java) {
                for (field in superCls.declaredFields) {
                        if (name == field.name) {
                            return field
                        }
                        if ("flutterRenderer" == name) {
                            if (field.type.name.equals(FlutterRenderer::class.java.name, ignoreCase = true)) {
                                return field
                            }
                        }
                    }

                superCls = superCls.superclass
            }
            throw NoSuchFieldException("Field " + name + " not found for class " + cls)
        }

        @JvmStatic
        fun formatCoordinate(d: Double): String {
            // The pattern keeps at most seven fractional digits without trailing zeros, and US
            // symbols force a dot separator. For example 1.0 gives "1" and 0.123456789 gives
            // "0.1234568".
            val formatter = DecimalFormat("0.#######", DecimalFormatSymbols(Locale.US))
            return String.format(Locale.US, "%s", formatter.format(d))
        }

        /**
         * Longitude comes before latitude. A null point leaves an empty slot, so longitude 13.4,
         * latitude 52.5 followed by null gives "13.4,52.5;".
         */
        @JvmStatic
        fun formatCoordinates(list: List<Point?>): String? {
            return joinWithSeparator(";",
                list.map {
                    it?.let {
                        String.format(
                            Locale.US,
                            "%s,%s",
                            formatCoordinate(it.run { longitude() }),
                            formatCoordinate(it.run { latitude() })
                        )
                    }
                })
        }

        /**
         * Any Throwable gives null, so a null result can mean a missing field or a field holding
         * null.
         */
        @JvmStatic
        fun getPrivateFieldValue(target: Any, name: String): Any? {
            var field: Field? = null
            try {
                field = findDeclaredField(target.javaClass, name)
                field!!.isAccessible = true
                return field[target]
            } catch (ignore: Throwable) {
                return null
            }
        }

        /**
         * Through findRendererField, a flutterRenderer request may read a field of another name.
         * Only Exception is caught, so Errors still propagate.
         */
        @JvmStatic
        fun getFieldOrRendererValue(target: Any, name: String): Any? {
            var field: Field?
            var result: Any? = null
            try {
                field = findRendererField(target.javaClass, name)
                field!!.isAccessible = true
                result = field[target]
            } catch (e: Exception) {
            }

            return result
        }

        @JvmStatic
        fun checkNotNullWithMessage(obj: Any?, str: String) {
            if (obj == null) {
                throw NullPointerException(str)
            }
        }

        @JvmStatic
        fun requireNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        fun requireTrue(condition: Boolean, message: String) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun requireNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Clears the half-open range; an empty or reversed range does nothing, and indexes outside
         * the array throw.
         */
        @JvmStatic
        fun fillWithNull(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Acts only with a connection and no existing hint, so a set hint is never overwritten. It
         * climbs parents while they are Views and copies a() from the first q2_2; with none found,
         * hintText stays null.
         */
        @JvmStatic
        fun applyHintTextFromParent(
            view: View, outAttrs: EditorInfo, editorInfo: InputConnection?,
        ) {
            if (editorInfo == null || outAttrs.hintText != null) return
            var ancestor = view.parent
            while (ancestor is View) {
                if (ancestor is q2_2) {
                    outAttrs.hintText = ancestor.a()
                    return
                }
                ancestor = ancestor.parent
            }
        }

        /**
         * An empty list gives null, not "". Null items append nothing but keep their separator, so
         * [a, null, b] with ";" gives "a;;b".
         */
        @JvmStatic
        fun joinWithSeparator(separator: String, items: List<*>): String? {
            if (items.isEmpty()) return null
            return buildString {
                items.forEachIndexed { index, item ->
                    if (index != 0) append(separator)
                    item?.let { append(it) }
                }
            }
        }

        /**
         * Reads a long system property, falling back to [default] when it is absent or unreadable.
         */
        @JvmStatic
        fun getSystemPropertyLong(
            property: String,
            default: Long,
            minValue: Long,
            maxValue: Long,
        ): Long {
            // Only an unset property or a SecurityException falls back to default, and default is
            // not range checked. A non-numeric or out-of-range value throws IllegalStateException,
            // so with range 1..10 both "0" and "ten" throw.
            val value = try {
                System.getProperty(property)
            } catch (e: SecurityException) {
                null
            } ?: return default
            val parsed = value.toLongOrNull()
                ?: error("System property '$property' has unrecognized value '$value'")
            if (parsed !in minValue..maxValue) {
                error("System property '$property' should be in range $minValue..$maxValue, but is '$parsed'")
            }
            return parsed
        }

        /**
         * With the default bounds of 1..Int.MAX_VALUE, 0 or a negative value throws. Any accepted
         * value lies within Int bounds, so toInt() cannot truncate.
         */
        @JvmStatic
        fun getSystemPropertyInt(
            property: String,
            default: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE,
        ): Int {
            return getSystemPropertyLong(
                property,
                default.toLong(),
                minValue.toLong(),
                maxValue.toLong()
            ).toInt()
        }

        /**
         * The same reference, including two nulls, counts as equal; otherwise String.equals
         * decides. For example isEqual("a", StringBuilder("a")) is false.
         */
        @JvmStatic
        fun isEqual(str: String?, other: Any?): Boolean {
            if (str !== other) {
                if (str == null) {
                    return false
                }
                if (!str.equals(other)) {
                    return false
                }
            }
            return true
        }
    }

}
