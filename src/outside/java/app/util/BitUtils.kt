/*
 * Provides stateless helpers in a companion: bit writing for an Exp-Golomb-style code, float
 * packing, Latin-1 conversion, field access on a flat IntArray record table, binary search over
 * intervals, channel-to-flow forwarding, span lookup, rethrowing of fatal errors and mapping of
 * search HTTP errors. Each table record is five ints starting at ptr * 5. Word 1 holds a 26-bit
 * payload with flag bits above it, and words 3 and 4 hold the slot and aux values. insertionIndex
 * builds on binarySearchIndex, and the count getters build on toCode.
 */
package app.util

import android.text.Spanned
import android.view.View

import com.google.android.gms.internal.measurement.xc_2
import com.google.android.gms.internal.measurement.yc_2
import com.mapbox.search.SearchRequestException
import com.mapbox.search.internal.bindgen.Error

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

import java.io.IOException

class BitUtils : a3.o2_2, d9.w1_2 {

    companion object {
        val instance = BitUtils()
        val disabledFlag = t1.h_2(false)

        /**
         * Bytes are signed, so this returns true for 0x00 to 0x7F and 0xC0 to 0xFF. It returns
         * false only for 0x80 to 0xBF, which are -128 to -65.
         */
        fun isUtf8LeadByte(b: Byte): Boolean {
            return b > -65
        }

        /**
         * The second value is masked so that sign extension cannot overwrite the first value's
         * high 32 bits. For example, 1f and 2f give 0x3F80000040000000.
         */
        fun packFloats(f1: Float, t2: Float): Long {
            return (java.lang.Float.floatToIntBits(f1).toLong() shl 32) or (java.lang.Float.floatToIntBits(t2).toLong() and 0xffffffffL)
        }

        /**
         * With n prefix bits, k is 2^n - 1. For example, value 3 ends the loop with k = 3 and n =
         * 2, so c gets (0, 2), then d gets 1, then c gets (0, 2) again.
         */
        fun writeExpGolomb(writer: al.i_2, value: Int) {
            var k = 0
            var numPrefixBits = 0
            while (true) {
                // A value that needs 15 or more prefix bits is written with a prefix length of 0
                if (numPrefixBits >= 15) {
                    numPrefixBits = 0
                    break
                }
                if (value < k + (1 shl numPrefixBits)) {
                    break
                }
                k += 1 shl numPrefixBits
                ++numPrefixBits
            }
            writer.c(0, numPrefixBits)
            writer.d(1)
            writer.c(value - k, numPrefixBits)
        }

        /**
         * Passes the low count bits of value to d, most significant bit first. For example, value
         * 5 with count 3 passes 1, 0, 1.
         */
        fun writeBits(writer: al.i_2, value: Long, count: Int) {
            for (i in 0 until count) {
                writer.d((value shr (count - i - 1)).toInt() and 1)
            }
        }

        /**
         * Keeps only the low 8 bits of each char, so U+0141 becomes 0x41.
         */
        fun latin1Bytes(s: String): ByteArray {
            val chars = s.toCharArray()
            val result = ByteArray(chars.size)
            for (i in chars.indices) {
                result[i] = chars[i].code.toByte()
            }
            return result
        }

        fun hasFlag26(key: IntArray, ptr: Int): Boolean {
            return (key[ptr * 5 + 1] and (1 shl 26)) != 0
        }

        fun getAux(key: IntArray, ptr: Int): Int {
            return key[ptr * 5 + 4]
        }

        fun getSlot(key: IntArray, ptr: Int): Int {
            return key[ptr * 5 + 3]
        }

        fun hasFlag28(key: IntArray, ptr: Int): Boolean {
            return (key[ptr * 5 + 1] and (1 shl 28)) != 0
        }

        fun hasFlag29(key: IntArray, ptr: Int): Boolean {
            return (key[ptr * 5 + 1] and (1 shl 29)) != 0
        }

        fun hasFlag30(key: IntArray, ptr: Int): Boolean {
            return (key[ptr * 5 + 1] and (1 shl 30)) != 0
        }

        /**
         * A negative search result -(low + 1) is turned back into low, the position that keeps the
         * list ordered. An exact match returns its own index.
         */
        fun insertionIndex(
            intervals: java.util.ArrayList<f0.b_2>,
            nextPlayed: Int,
            papos: Int
        ): Int {
            val index = binarySearchIndex(intervals, nextPlayed, papos)
            return if (index < 0) -index - 1 else index
        }

        fun getPayload(key: IntArray, ptr: Int): Int {
            return key[ptr * 5 + 1] and 0x03ffffff
        }

        fun getLeftCount(key: IntArray, ptr: Int): Int {
            // Aux plus toCode of word 1 shifted right by 30. For example, aux 4 with only bit 30
            // set gives 5.
            return key[ptr * 5 + 4] + toCode(key[ptr * 5 + 1] shr 30)
        }

        fun getRightCount(key: IntArray, ptr: Int): Int {
            return key[ptr * 5 + 4] + toCode(key[ptr * 5 + 1] shr 28)
        }

        fun setSlot(ptr: Int, key: IntArray, newcode: Int) {
            f0.e0_2.f(newcode >= 0)
            key[ptr * 5 + 3] = newcode
        }

        fun setPayload(ptr: Int, key: IntArray, newpl: Int) {
            f0.e0_2.f(newpl in 0..0x03fffffe)
            // Clears bits 0 to 25 and ORs in the new payload, leaving the flag bits as they were.
            key[ptr * 5 + 1] = key[ptr * 5 + 1] and 0x03ffffff.inv() or newpl
        }

        /**
         * Codes 0 to 6 give their number of set bits. Anything else gives 3, including the
         * negative values that the signed shifts produce when bit 31 is set.
         */
        fun toCode(code: Int): Int {
            return when (code) {
                0 -> 0
                1, 2, 4 -> 1
                3, 5, 6 -> 2
                else -> 3
            }
        }

        /**
         * Compares each interval's a field, adding papos first when a is negative. The adjusted
         * values must be in ascending order. Returns the match index, or -(insertion point + 1)
         * when there is no match.
         */
        fun binarySearchIndex(
            intervals: java.util.ArrayList<f0.b_2>,
            nextPlayed: Int,
            papos: Int
        ): Int {
            var low = 0
            var high = intervals.size - 1
            while (low <= high) {
                // Addition binds tighter than ushr, so the unsigned shift keeps the midpoint
                // correct even if low + high overflows.
                val mid = low + high ushr 1
                val e = intervals[mid]
                var mid00: Int = e.a
                if (mid00 < 0) {
                    mid00 += papos
                }
                val cmp = mid00.compareTo(nextPlayed)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Returns code + 1 for codes 0 to 5 and 1 for anything else. For example, 3 gives 4 and 9
         * gives 1.
         */
        fun indexOfCode(code: Int): Int {
            for (code0 in intArrayOf(1, 2, 3, 4, 5, 6)) {
                if (code0 - 1 == code) {
                    return code0
                }
            }
            return 1
        }

        // Sends every element received from the channel to the collector;
        // when consume is set the channel is cancelled afterwards with the failure, if any.
        suspend fun <T> emitAllFromChannel(
            flowCollector: FlowCollector<T>,
            channel: ReceiveChannel<T>,
            consume: Boolean
        ) {
            if (flowCollector is kotlinx.coroutines.flow.j0_2) {
                throw NullPointerException()
            }
            var cause: Throwable? = null
            try {
                while (true) {
                    val result = channel.receiveCatching()
                    if (result.isClosed) {
                        // A close with a cause rethrows that cause to the caller. A plain close
                        // ends the loop normally.
                        result.exceptionOrNull()?.let { throw it }
                        break
                    }
                    flowCollector.emit(result.getOrThrow())
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                if (consume) {
                    bh.c_2.g(channel, cause)
                }
            }
        }

        fun hasSpanOfType(message: Spanned, type: Class<*>): Boolean {
            // Starting at -1 lets a span that begins at offset 0 count. A result below the length
            // means a span of that type exists.
            return message.nextSpanTransition(-1, message.length, type) != message.length
        }

        /**
         * Any other throwable returns normally.
         */
        fun rethrowIfFatal(e: Throwable) {
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        fun toException(error: Error): Exception {
            // Non-HTTP errors fail the check with IllegalStateException. Codes of 200 and above
            // become SearchRequestException carrying the code, and lower codes become IOException.
            check(error.typeInfo == Error.Type.HTTP_ERROR)
            return if (error.httpError.httpCode >= 200) {
                SearchRequestException(error.httpError.message, error.httpError.httpCode)
            } else {
                IOException(error.httpError.message)
            }
        }
    }

    override fun zza_2(): Any? {
        return (xc_2.d.c.zza_4() as yc_2).zzb()
    }

    override fun b() {
    }

    override fun a(view: View) {
    }
}
