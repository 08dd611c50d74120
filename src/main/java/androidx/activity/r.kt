package androidx.activity

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.resources.MaterialAttributes as ThemeAttributes
import androidx.core.graphics.ColorUtils as ColorMath
import androidx.core.content.ContextCompat as ColorCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import kotlin.math.pow

/**
 * General-purpose static utilities.
 * Contains helpers for:
 *   - Network and URI checks
 *   - Color conversions
 *   - Matrix and rect transformations
 *   - List and array helpers
 *   - View hierarchy searches
 *   - Bit manipulation utilities
 *   - Navigation controller lookups
 *   - Remote config access
 */
class r() {

    constructor(variant: Int) : this()

    companion object {

        @JvmField
        val firstInstance = r()

        @JvmField
        val secondInstance = r()

        @JvmField
        val thirdInstance = r()

        /** Cached Custom Tabs provider package, or null if none was found. */
        @JvmField
        var customTabsPackage: String? = null

        @JvmField
        var setFrameMethod: Method? = null

        // Shared by every instance, so the method lookup happens at most once per process.
        @JvmField
        var setFrameMethodChecked = false

        @JvmField
        var viewFlagsField: Field? = null

        // Shared by every instance, so the field lookup happens at most once per process.
        @JvmField
        var viewFlagsFieldChecked = false

        private val tempArray = ThreadLocal<DoubleArray>()

        // =====================================================================
        // Color luminance
        // =====================================================================

        /**
         * Returns true if a color is perceptually light (CIE Y luminance > 0.5).
         * The color is converted to CIE XYZ in a per-thread scratch array.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // A color value of 0 returns false without computing luminance.
            if (color != 0) {
                val xyzCache = tempArray
                var xyz = xyzCache.get() as DoubleArray?
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    xyzCache.set(xyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                // The check only fails if a scratch array of another size is already stored for
                // this thread.
                require(xyz.size == 3) { "outXyz must have a length of 3." }
                val r = red / 255.0
                // This is the sRGB transfer curve: values below 0.04045 are linear, and the rest
                // are raised to the power 2.4.
                val rL = if (r < 0.04045) r / 12.92 else ((r + 0.055) / 1.055).pow(2.4)
                val g = green / 255.0
                val gL = if (g < 0.04045) g / 12.92 else ((g + 0.055) / 1.055).pow(2.4)
                val b = blue / 255.0
                val bL = if (b < 0.04045) b / 12.92 else ((b + 0.055) / 1.055).pow(2.4)

                xyz[0] = 100.0 * (0.4124 * rL + 0.3576 * gL + 0.1805 * bL)
                xyz[1] = 100.0 * (0.2126 * rL + 0.7152 * gL + 0.0722 * bL)
                xyz[2] = 100.0 * (0.0193 * rL + 0.1192 * gL + 0.9505 * bL)
                val yLuminance = xyz[1] / 100.0
                // Only Y decides the result, and it is linear. Mid grey 128 gives Y about 0.22,
                // which counts as dark; grey must reach about 188 to pass 0.5.
                return yLuminance > 0.5
            }
            return false
        }

        // =====================================================================
        // Network helpers
        // =====================================================================

        /** Returns true if any network connection is active. */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val info = cm.activeNetworkInfo
            // A null active network counts as not connected.
            return info?.isConnected == true
        }

        /** Returns true if the active connection is mobile data (type 0). */
        @JvmStatic
        fun isMobileNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val info = cm.activeNetworkInfo
            // Only mobile data counts; a connected Wi-Fi network gives false.
            return info?.let { it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE } ?: false
        }

        // =====================================================================
        // URI helpers
        // =====================================================================

        /** Returns true if the URI is a media content URI (content://media/...). */
        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            // Both the content scheme and the media authority must match; null gives false.
            return uri != null
                && ContentResolver.SCHEME_CONTENT == uri.scheme
                && MediaStore.AUTHORITY == uri.authority
        }

        // =====================================================================
        // Color helpers
        // =====================================================================

        /**
         * Composites [baseColor], with its alpha scaled by [alpha], over [color].
         */
        @JvmStatic
        fun withAlpha(alpha: Float, color: Int, baseColor: Int): Int {
            // alpha scales the existing alpha of baseColor: 200 * 0.5 gives 100. The scaled color
            // is then composited over color.
            val softAlpha = Math.round(Color.alpha(baseColor) * alpha)
            val baseWithAlpha = ColorMath.setAlphaComponent(baseColor, softAlpha)
            return ColorMath.compositeColors(baseWithAlpha, color)
        }

        // =====================================================================
        // List factory methods
        // =====================================================================

        /** Creates an immutable single-element list. */
        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

        /** Creates a list backed by the vararg array, or the empty list if there are no elements. */
        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> =
            if (elements.isNotEmpty()) elements.asList() else emptyList()

        // =====================================================================
        // ArrayList factory helpers (vararg → ArrayList)
        // =====================================================================

        /** Creates an ArrayList holding the vararg elements. */
        @JvmStatic
        fun <T> arrayListOfElements(vararg elements: T): ArrayList<T> {
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        /** Returns the empty list for 0 elements, a singleton list for 1, or the list itself for more. */
        @JvmStatic
        fun <T> singletonIfOne(res: List<T>): List<T> =
            when (res.size) {
                // Size 1 is copied into a fixed singleton list; larger lists are returned as the
                // same object.
                0 -> emptyList()
                1 -> singletonListOf(res[0])
                else -> res
            }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }

        // =====================================================================
        // Custom Tabs helpers
        // =====================================================================

        /**
         * Determines which Custom Tabs provider package to use for opening URLs in a browser.
         * The result is cached in [customTabsPackage].
         */
        @JvmStatic
        fun getCustomTabsPackageName(context: Context): String? {
            // Only a non-null result short-circuits. When no provider was found, every call scans
            // the installed packages again.
            customTabsPackage?.let { return it }

            val pm = context.packageManager
            val uri = Uri.parse("http://www.example.com")
            val browserIntent = Intent("android.intent.action.VIEW", uri)
            // The default handler's package is only used if it also appears among the providers
            // found below.
            val activityInfo = pm.resolveActivity(browserIntent, 0)?.activityInfo
            val defaultPackageName = activityInfo?.packageName

            val resolveResults = pm.queryIntentActivities(browserIntent, 0)
            val rawBrowsers = mutableListOf<String?>()
            for (res in resolveResults) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(res.activityInfo.packageName)
                // Only browsers that also expose the Custom Tabs service count as providers.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    rawBrowsers.add(res.activityInfo.packageName)
                }
            }

            when {
                rawBrowsers.isEmpty() -> {
                    customTabsPackage = null
                }
                rawBrowsers.size == 1 -> {
                    customTabsPackage = rawBrowsers[0]
                }
                else -> {
                    if (!TextUtils.isEmpty(defaultPackageName)) {
                        // The default browser is only preferred when no app handles the URL specifically
                        var hasSpecializedHandler = false
                        try {
                            val flags = PackageManager.GET_RESOLVED_FILTER
                            val defaultHandlers = context.packageManager.queryIntentActivities(browserIntent, flags)
                            if (defaultHandlers != null && defaultHandlers.isNotEmpty()) {
                                for (it in defaultHandlers) {
                                    if (it.filter == null) continue
                                    // A handler counts as specialized only when its filter names
                                    // both data authorities and data paths.
                                    if (it.filter.countDataAuthorities() == 0 || it.filter.countDataPaths() == 0) continue
                                    if (it.activityInfo == null) continue
                                    hasSpecializedHandler = true
                                    break
                                }
                            }
                        } catch (e: RuntimeException) {
                            // A failure in the query is treated as no specialized handler, so the
                            // default browser can still be chosen.
                            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                        }
                        // The default browser wins only if it is itself a provider.
                        if (!hasSpecializedHandler && rawBrowsers.contains(defaultPackageName)) {
                            customTabsPackage = defaultPackageName
                            return customTabsPackage
                        }
                    }
                    // The fixed preference order applies when the default cannot be used. If none
                    // of these packages is present, the result stays null although providers
                    // exist.
                    if (rawBrowsers.contains("com.android.chrome")) {
                        customTabsPackage = "com.android.chrome"
                    } else if (rawBrowsers.contains("com.chrome.beta")) {
                        customTabsPackage = "com.chrome.beta"
                    } else if (rawBrowsers.contains("com.chrome.dev")) {
                        customTabsPackage = "com.chrome.dev"
                    } else if (rawBrowsers.contains("com.google.android.apps.chrome")) {
                        customTabsPackage = "com.google.android.apps.chrome"
                    }
                }
            }
            return customTabsPackage
        }

        // =====================================================================
        // Escape helpers
        // =====================================================================

        /**
         * Escapes a byte string into a C-style escaped string,
         * converting non-printable bytes to octal escapes (\nnn).
         */
        @JvmStatic
        fun escapeBytes(w: ByteArray): String {
            // The length is only a capacity hint; escapes make the result longer.
            val sb = StringBuilder(w.size)
            for (i in 0 until w.size) {
                val b = w[i]
                // Control characters with a short escape, and the quote and backslash characters,
                // are handled first. Anything else outside 32..126 becomes a three-digit octal
                // escape.
                when (b.toInt()) {
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\'")
                    92 -> sb.append("\\\\")
                    else -> {
                        if (b < 32 || b > 126) {
                            sb.append('\\')
                            // The masks keep exactly three octal digits whatever the sign of the
                            // value: 200 becomes \310 and 1 becomes \001.
                            sb.append((((b.toInt() ushr 6) and 3) + 48).toChar())
                            sb.append((((b.toInt() ushr 3) and 7) + 48).toChar())
                            sb.append(((b.toInt() and 7) + 48).toChar())
                        } else {
                            sb.append(b.toInt().toChar())
                        }
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Returns the maximum encoded rate for the given encoding constant.
         * Throws for unknown encodings.
         */
        @JvmStatic
        fun getBitRateForType(type: Int): Int {
            // Unknown constants throw instead of returning a default. 6 and 18 share one value.
            return when (type) {
                5 -> 80000
                6, 18 -> 768000
                7 -> 192000
                8 -> 2250000
                9 -> 40000
                10 -> 100000
                11 -> 16000
                12 -> 7000
                14 -> 3062500
                15 -> 8000
                16 -> 256000
                17 -> 336000
                20 -> 63750
                else -> throw IllegalArgumentException()
            }
        }

        /** Packs two 32-bit values (high, low) into a single Long. */
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            // Both ends must be non-negative; a negative end would otherwise fill the high half
            // with ones.
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            // The mask keeps end in the low 32 bits without sign extension. packRange(2, 5) gives
            // 0x0000000200000005.
            return (start.toLong() shl 32) or (4294967295L and end.toLong())
        }

        /** Coerces an integer to the byte range [0, 255]. */
        @JvmStatic
        fun clampToByte(value: Int): Int {
            return when {
                value < 0 -> 0
                value > 255 -> 255
                else -> value
            }
        }

        /**
         * Extracts the next H.264 NAL unit from the buffer by scanning for Annex B start codes.
         * Returns a slice of [buffer] up to the next start code, or null if nothing follows.
         */
        @JvmStatic
        fun sliceNalUnit(buffer: ByteBuffer): ByteBuffer? {
            // The first pass skips everything up to and including the first 00 00 01 start code,
            // so the slice starts at the first payload byte. Starting shift at -1 keeps the
            // initial bytes from reading as leading zeros.
            if (buffer.hasRemaining()) {
                var shift = -1
                while (buffer.hasRemaining()) {
                    shift = buffer.get().toInt() and 255 or (shift shl 8)
                    if (shift and 16777215 == 1) {
                        (buffer as Buffer).position(buffer.position())
                        break
                    }
                }
            }

            // Null when the input ends at or before the first start code, so there are no payload
            // bytes.
            if (!buffer.hasRemaining()) return null

            val offset = buffer.position()
            // The slice shares content with buffer. Its limit is only cut when another start code
            // is found; otherwise it runs to the end of the data and buffer is left exhausted.
            val referenceBuffer = buffer.slice().apply { order(ByteOrder.BIG_ENDIAN) }

            var state = -1
            while (buffer.hasRemaining()) {
                state = buffer.get().toInt() and 255 or (state shl 8)
                if (state and 16777215 == 1) {
                    // Rewind to the start of the next start code
                    (buffer as Buffer).position(buffer.position() - if (state == 1) 4 else 3)
                    (referenceBuffer as Buffer).limit(buffer.position() - offset)
                    break
                }
            }
            return referenceBuffer
        }

        /**
         * Copies [rbsp] into [output], inserting an emulation-prevention byte (0x03)
         * wherever two zero bytes are followed by a byte no greater than 3.
         */
        @JvmStatic
        fun insertEmulationPrevention(rbsp: ByteBuffer, output: ByteBuffer) {
            // The first two bytes are copied unchecked because the rule needs two earlier bytes.
            // rbsp must hold at least two bytes or get() throws BufferUnderflowException. output
            // needs room for the extra 03 bytes as well.
            var base = rbsp.get()
            var offset = rbsp.get()
            output.put(base)
            output.put(offset)

            while (rbsp.hasRemaining()) {
                val nextByte = rbsp.get()
                // Two zero bytes followed by 00, 01, 02 or 03 get 03 inserted between them, e.g.
                // 00 00 01 becomes 00 00 03 01.
                if (base == 0.toByte() && offset == 0.toByte() && (nextByte.toInt() and 255) <= 3) {
                    output.put(3.toByte())
                    // Setting offset to the inserted 03 restarts the zero count. 00 00 00 00
                    // becomes 00 00 03 00 00; a second 03 is only added after two more zeros.
                    offset = 3.toByte()
                }
                output.put(nextByte)
                base = offset
                offset = nextByte
            }
        }

        /** Logging helper. Returns "message" or "message[prefix] ". */
        @JvmStatic
        fun prefixMessage(message: String, prefix: String?): String {
            return message + if (prefix != null) "[$prefix] " else ""
        }

        /**
         * Returns a new array with [first] and [second] inserted at [pos] into the set array.
         */
        @JvmStatic
        fun <T> insertTwoElements(set: Array<T>, pos: Int, first: T, second: T): Array<T> {
            // pos must lie in 0..size. Inserting x and y at 1 into [a, b] gives [a, x, y, b].
            val result = arrayOfNulls<Any?>(set.size + 2) as Array<T>
            set.copyInto(result, 0, 0, pos)
            set.copyInto(result, pos + 2, pos, set.size)
            result[pos] = first
            result[pos + 1] = second
            return result
        }

        /** Counts trailing zero bits in a Long; returns -1 for zero. */
        @JvmStatic
        fun countTrailingZeros(l: Long): Int {
            var lVal = l
            var count: Int
            if (lVal and 0xffffffffL == 0L) {
                count = 32
                lVal = lVal shr 32
            } else {
                count = 0
            }
            if (lVal and 0xffffL == 0L) { count += 16; lVal = lVal shr 16 }
            if (lVal and 0xffL == 0L) { count += 8; lVal = lVal shr 8 }
            if (lVal and 0xfL == 0L) { count += 4; lVal = lVal shr 4 }
            // This last step covers the lowest remaining nibble. For l == 0 every step adds up to
            // 60 with nothing set, and the result becomes -1. For l == 8 the count ends at 3.
            if (lVal and 1L == 0L) {
                count = when {
                    lVal and 2L != 0L -> count + 1
                    lVal and 4L != 0L -> count + 2
                    lVal and 8L != 0L -> count + 3
                    else -> -1
                }
            }
            return count
        }

        /** Removes two consecutive elements starting at [pos] from the array. */
        @JvmStatic
        fun <T> removeTwoElements(pos: Int, set: Array<T>): Array<T> {
            // set needs at least two elements and pos at most size - 2, or the copy throws.
            // Removing at 1 from [a, b, c, d] gives [a, d].
            val result = arrayOfNulls<Any?>(set.size - 2) as Array<T>
            set.copyInto(result, 0, 0, pos)
            set.copyInto(result, pos, pos + 2, set.size)
            return result
        }

        /** Removes one element at [pos] from the array. */
        @JvmStatic
        fun <T> removeElement(pos: Int, set: Array<T>): Array<T> {
            // pos must lie in 0 until size, or the copy throws.
            val result = arrayOfNulls<Any?>(set.size - 1) as Array<T>
            set.copyInto(result, 0, 0, pos)
            set.copyInto(result, pos, pos + 1, set.size)
            return result
        }

        // =====================================================================
        // ArrayList factory (vararg)
        // =====================================================================

        /** Creates an ArrayList holding the vararg elements. */
        @JvmStatic
        fun <T> newArrayList(vararg elements: T): ArrayList<T> {
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        // =====================================================================
        // Signed → unsigned integer mapping
        // =====================================================================

        /** Maps 0, 1, -1, 2, -2, ... to 0, 1, 2, 3, 4, ... */
        @JvmStatic
        fun zigZagEncode(i: Int): Int {
            // Zero is handled apart because the formula would give -1 for it. Otherwise the result
            // is 2 * |i| minus 1 for non-negative i: 1 gives 1, -1 gives 2, 2 gives 3.
            return if (i != 0) {
                val shift = i shr 31
                (((i xor shift) - shift) shl 1) - (i.inv() ushr 31)
            } else 0
        }

        // =====================================================================
        // Binary search utilities
        // =====================================================================

        /** Binary search for an integer in an IntArray. Returns the index or -(insertion point + 1). */
        @JvmStatic
        fun binarySearchInts(a: IntArray, key: Int): Int {
            var low = 0
            var high = a.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = a[mid]
                when {
                    midVal < key -> low = mid + 1
                    midVal > key -> high = mid - 1
                    else -> return mid
                }
            }
            // The miss encodes the insertion point: searching [1, 3, 5] for 4 returns -3. With
            // duplicates, any matching index may come back.
            return -(low + 1)
        }

        /** Binary search in an [ArrayList] using [Comparable] ordering. */
        @JvmStatic
        fun <T> binarySearchList(list: ArrayList<T>, key: Comparable<T>): Int {
            val toIndex = list.size
            val size = list.size
            var low = 0
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
            var high = toIndex - 1
            while (low <= high) {
                val mid = low + high ushr 1
                val midVal = list[mid]
                // compareValues orders null elements before any key, so nulls must sit at the
                // front of the list.
                val cmp = compareValues(midVal as Comparable<*>?, key)
                when {
                    cmp < 0 -> low = mid + 1
                    cmp > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            return -(low + 1)
        }

        // =====================================================================
        // Range coercion
        // =====================================================================

        /**
         * Clamps both ends of a packed range to [0, maxValue].
         * Returns the original range if it is already within bounds.
         */
        @JvmStatic
        fun coerceRange(range: Long, maxValue: Int): Long {
            // The start is read from the high 32 bits, matching packRange.
            val start = (range shr 32).toInt()
            val coercedStart = start.coerceIn(0, maxValue)
            val coercedEnd = (range and 4294967295L).toInt().coerceIn(0, maxValue)
            // An in-bounds range is returned unchanged rather than repacked.
            if (coercedStart == start && coercedEnd == (range and 4294967295L).toInt()) return range
            return packRange(coercedStart, coercedEnd)
        }

        // =====================================================================
        // Identity matrix (4x4 float)
        // =====================================================================

        /**
         * Returns a 4x4 identity matrix as a float array.
         *   [1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1]
         */
        @JvmStatic
        fun identityMatrix(): FloatArray {
            // A new array is built on every call, so callers may modify it.
            return floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
            )
        }

        // =====================================================================
        // View hierarchy helpers
        // =====================================================================

        /**
         * Searches the children of [view] and their descendants for a view
         * with [id]. Returns the first match or null.
         */
        @JvmStatic
        fun findViewByIdInChildren(id: Int, view: View?): View? {
            // The view itself is never matched, only its children and their descendants. A view
            // that is not a ViewGroup gives null.
            val viewGroup = view as? ViewGroup ?: return null
            for (i in 0 until viewGroup.childCount) {
                val found = viewGroup.getChildAt(i).findViewById<View>(id)
                if (found != null) return found
            }
            return null
        }

        // =====================================================================
        // Indices helpers
        // =====================================================================

        /** Returns a range of all valid indices in the collection. */
        @JvmStatic
        fun indicesOf(collection: Collection<*>): IntRange {
            // An empty collection gives 0..-1, which is an empty range.
            return IntRange(0, collection.size - 1)
        }

        /** Returns the last valid index of a list. */
        @JvmStatic
        fun <T> lastIndexOf(list: List<T>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        // =====================================================================
        // Navigation controller lookup (NavHostFragment chain search)
        // =====================================================================

        /**
         * Walks the fragment hierarchy looking for a NavController.
         *
         * Search order:
         *   1. Walk up the parent chain for a NavHostFragment instance
         *   2. At each step, check the primary navigation fragment of its fragment manager
         *   3. Look up the controller from the fragment's root view
         *   4. Look up the controller from the dialog window's decor view
         *   5. Throw IllegalStateException
         */
        @JvmStatic
        fun findNavController(view: Fragment): NavController {
            var currentParent: Fragment? = view
            while (currentParent != null) {
                if (currentParent is NavHostFragment) {
                    return currentParent.navController
                }
                val host = currentParent.parentFragmentManager.primaryNavigationFragment
                if (host is NavHostFragment) {
                    return host.navController
                }
                currentParent = currentParent.parentFragment
            }

            // Root view lookup
            val viewTag = view.view
            if (viewTag != null) {
                return Navigation.findNavController(viewTag)
            }

            // Dialog decor view lookup
            var decor: View? = null
            val dialog = view as? androidx.fragment.app.DialogFragment
            if (dialog != null) {
                val window = dialog.dialog?.window
                decor = window?.decorView
            }
            if (decor != null) {
                return Navigation.findNavController(decor)
            }

            throw IllegalStateException("Fragment $view does not have a NavController set")
        }

        // =====================================================================
        // Attribute resolvers
        // =====================================================================

        /**
         * Resolves the color attribute [color] from the theme of [view]'s context.
         */
        @JvmStatic
        fun resolveViewAttr(color: Int, view: View): Int {
            val localContext = view.context
            val tv = ThemeAttributes.resolve(view.context, color)
                ?: throw IllegalArgumentException("${view.javaClass.canonicalName} requires a value for the attribute $color")
            // A non-zero resourceId means the attribute points to a color resource, which must be
            // resolved. Otherwise data holds the color itself.
            return if (tv.resourceId != 0) ColorCompat.getColor(localContext, tv.resourceId) else tv.data
        }

        /**
         * Resolves a theme attribute to its color value, falling back to [default]
         * if not found.
         */
        @JvmStatic
        fun resolveThemeAttrOr(ctx: Context, color: Int, default: Int): Int {
            val tv = ThemeAttributes.resolve(ctx, color)
            return if (tv != null) {
                // A missing attribute yields default, while a present one never does.
                if (tv.resourceId != 0) ColorCompat.getColor(ctx, tv.resourceId) else tv.data
            } else default
        }

        // =====================================================================
        // Remote config
        // =====================================================================

        /** Returns the default remote config instance of the app. */
        @JvmStatic
        fun getRemoteConfigInstance(): FirebaseRemoteConfig {
            return FirebaseRemoteConfig.getInstance()
        }
    }

    // =========================================================================
    // View frame setter (reflection)
    // =========================================================================

    /**
     * Sets the frame of a view directly, bypassing the layout pass.
     * Uses reflection because `View.setFrame` is hidden.
     */
    fun setViewFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The lookup runs once. The checked flag is set even when the method is missing, and later
        // calls then return at once.
        if (!setFrameMethodChecked) {
            try {
                val cls = View::class.java
                val declared = cls.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                )
                setFrameMethod = declared
                // setFrame is not public, so it can only be invoked after access is forced.
                declared.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameMethodChecked = true
        }

        val method = setFrameMethod ?: return
        try {
            method.invoke(view, left, top, right, bottom)
        } catch (e: IllegalAccessException) {
            // ignored
        } catch (e: InvocationTargetException) {
            // Exceptions thrown inside setFrame are rethrown with their original cause. An access
            // failure is silently skipped.
            throw RuntimeException(e.cause)
        }
    }

    // =========================================================================
    // View flags setter (reflection)
    // =========================================================================

    /**
     * Sets the visibility bits of the internal mViewFlags field directly.
     * Uses reflection because the field is hidden.
     */
    fun setViewFlags(flags: Int, view: View) {
        // The lookup runs once. The checked flag is set even on failure, so a missing field is
        // never searched again and later calls do nothing.
        if (!viewFlagsFieldChecked) {
            try {
                val declared = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declared
                declared.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldChecked = true
        }

        val field = viewFlagsField ?: return
        try {
            // Replace the visibility bits (mask 0xC) with the given flags
            val newFlags = flags or (field.getInt(view) and 0xc.inv())
            viewFlagsField?.setInt(view, newFlags)
        } catch (e: IllegalAccessException) {
            // ignored
        }
    }
}
