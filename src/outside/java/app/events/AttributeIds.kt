/*
 * Bundles stand-alone helpers in one object that also implements ValueSupplier: fixed arrays of
 * attribute resource ids, index checks that throw on bad input, a comparator builder, a null-aware
 * comparison and an HTTP method test. Each check returns normally on valid input and throws
 * otherwise, so callers use it as a guard before indexing.
 */
package app.events

import com.google.android.gms.internal.measurement.ta_2
import comparison.SelectorComparator
import selector.Selector
import supplier.SupplierRegistry
import supplier.ValueSupplier

object AttributeIds : ValueSupplier {
    val colorAttrs = intArrayOf(
        16843173,
        16843551,
        16844359,
        com.mapbox.maps.R.attr.alpha,
        com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.attr.lStar
    )
    val fontProviderAttrs = intArrayOf(
        com.mapbox.maps.R.attr.fontProviderAuthority,
        com.mapbox.maps.R.attr.fontProviderCerts,
        com.mapbox.maps.R.attr.fontProviderFetchStrategy,
        com.mapbox.maps.R.attr.fontProviderFetchTimeout,
        com.mapbox.maps.R.attr.fontProviderPackage,
        com.mapbox.maps.R.attr.fontProviderQuery,
        com.mapbox.maps.R.attr.fontProviderSystemFontFamily
    )
    /**
     * Platform attributes come first, then the same five font properties from the library's
     * resources, so each property appears twice.
     */
    val fontAttrs = intArrayOf(
        android.R.attr.font,
        android.R.attr.fontWeight,
        android.R.attr.fontStyle,
        android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings,
        com.mapbox.maps.R.attr.font,
        com.mapbox.maps.R.attr.fontStyle,
        com.mapbox.maps.R.attr.fontVariationSettings,
        com.mapbox.maps.R.attr.fontWeight,
        com.mapbox.maps.R.attr.ttcIndex
    )
    val gradientAttrs = intArrayOf(
        android.R.attr.startColor,
        android.R.attr.endColor,
        android.R.attr.type,
        android.R.attr.centerX,
        android.R.attr.centerY,
        android.R.attr.gradientRadius,
        android.R.attr.tileMode,
        android.R.attr.centerColor,
        android.R.attr.startX,
        android.R.attr.startY,
        android.R.attr.endX,
        android.R.attr.endY
    )
    val gradientStopAttrs = intArrayOf(android.R.attr.color, android.R.attr.offset)
    /**
     * Makes a fresh instance on each call and hands it the name through f before returning it.
     */
    fun create(name: String?): com.google.android.gms.common.api.internal.b1_2 {
        val builder = com.google.android.gms.common.api.internal.b1_2()
        builder.f(name)
        return builder
    }

    /**
     * Valid indexes run from 0 to size - 1: with size 3, index 2 passes and 3 throws; with size 0
     * every index throws.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Unlike checkElementIndex, index may equal size: with size 3, index 3 passes and 4 throws.
     */
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Bounds are tested before order, so (-1, -2, 5) throws IndexOutOfBoundsException, (3, 1, 5)
     * throws IllegalArgumentException, and an empty range such as (2, 2, 5) passes.
     */
    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * An empty vararg throws IllegalArgumentException; otherwise the selectors are passed as they
     * are to SelectorComparator.
     */
    fun combine(vararg functions: Selector): SelectorComparator {
        if (!(functions.isNotEmpty())) {
            throw IllegalArgumentException("Failed requirement.".toString())
        }
        return SelectorComparator(functions)
    }

    /**
     * Identical references, including two nulls, compare equal; a null sorts before any non-null
     * value, so (null, x) gives -1 and (x, null) gives 1.
     */
    fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
        if (first === second) return 0
        if (first == null) return -1
        if (second == null) return 1
        return first.compareTo(second)
    }

    /**
     * The comparison is case-sensitive, so "get" or "head" returns true.
     */
    fun requiresBody(method: String): Boolean {
        return (method != "GET") && (method != "HEAD")
    }

    override fun get(): Any? {
        val suppliers = SupplierRegistry.suppliers
        return ta_2.d.zza_4().zzd()
    }
}
