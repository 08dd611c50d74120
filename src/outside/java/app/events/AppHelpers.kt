/*
 * Collects helpers used across the app: typed Bundle reads and writes, sRGB and linear colour
 * conversion and blending, a 4x4 matrix inverse, a file MD5, build type detection, route option
 * setup, animation duration scaling, view elevation accumulation and route replacement with cache
 * registration. Almost all of them are @JvmStatic companion functions that take every input as a
 * parameter. The shared state is mainThreadChecked, which must be assigned before checkThread
 * runs, and the scope that getLifecycleScope stores atomically on a lifecycle. blendColors relies
 * on toLinear and toGamma, setLocaleOptions relies on getUnitSystem, and refreshViewElevation
 * hands off to updateParentOffset.
 */
package app.events

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewParent
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import buildinfo.BuildType
import com.applovin.sdk.R
import com.bumptech.glide.manager.h_2
import com.google.android.gms.internal.ads.ab2
import com.google.android.gms.internal.ads.o20
import com.google.android.gms.internal.ads.t80
import com.google.android.gms.internal.ads.vv1
import com.google.android.gms.internal.measurement.ta_2
import com.mapbox.mapboxsdk.exceptions.CalledFromWorkerThreadException
import directions.DirectionsRoute
import directions.RouteOptionsModel
import functions.UnaryFunction
import geometry.FloatRect
import geometry.PackedOffset
import geometry.PackedSize
import graphics.GraphicsState
import interpolation.Interpolator2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.pow
import localization.LocaleUtils
import measurement.MeasurementFlags
import measurement.ValueSupplier
import modifier.Transform
import nav.route.NavigationRoute
import navigation.NavigationRouteUtils
import routecache.RouteCache
import semantics.PropertiesElement
import shape.AlternateInterpolator
import shape.DefaultInterpolator
import shape.ElevatedDrawable
import units.UnitSystem
import viewcompat.ViewCompatHelper

/**
 * Besides hosting the companion helpers, the class implements four interfaces through the
 * overrides at the end of its body, and none of those overrides reads or writes instance state.
 */
class AppHelpers() : h_2, vv1, ab2, ValueSupplier {

    /**
     * The Int argument is ignored, so the result is the same as calling the no-argument
     * constructor.
     */
    constructor(value: Int) : this()

    companion object {

        // Starts as null, so checkThread fails until startup code assigns it. A value of true
        // turns on the main-looper check, and false makes every check a no-op.
        @JvmField
        var mainThreadChecked: Boolean? = null

        @JvmField
        var flag: Boolean = false

        @JvmField
        val INSTANCE = AppHelpers()

        // Holds twelve attribute ids: three from the platform's android.R, followed by nine from
        // the imported R class.
        @JvmField
        val recyclerViewAttrs = intArrayOf(
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager,
            R.attr.reverseLayout,
            R.attr.spanCount,
            R.attr.stackFromEnd
        )

        // Returns defaultValue when the key is absent or maps to null, so a stored null can't be
        // told apart from a missing key. Because isAssignableFrom is used, a subclass of type
        // passes. Bundle values are boxed, so type must be a boxed class such as java.lang.Long,
        // because a primitive class never matches. Any other mismatch throws IllegalStateException
        // naming the key and both types.
        @JvmStatic
        fun getTypedBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            val value = bundle[key] ?: return defaultValue
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key, type.canonicalName, value.javaClass.canonicalName
                    )
                )
            }
            return value
        }

        // Always writes under the key "value", replacing whatever is stored there. Only Double and
        // Long keep a numeric type. An Int or Float falls to the string branch, so an Int 5 is
        // stored as "5" and must be read back as a string.
        @JvmStatic
        fun putBundleValue(bundle: Bundle, value: Any) {
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        // sRGB component to linear
        @JvmStatic
        fun toLinear(component: Float): Float {
            // Values at or below the threshold use a straight division, and values above it use
            // the 2.4 power curve. Example: 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214, while
            // 0.04 gives 0.04 / 12.92 ≈ 0.0031.
            return when {
                component <= 0.04045f -> component / 12.92f
                else -> ((component + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
            }
        }

        // Linear component to sRGB
        @JvmStatic
        fun toGamma(component: Float): Float {
            // Inverse of toLinear, with its threshold on the linear side. Example: 0.214 gives
            // 1.055 · 0.214^(1/2.4) − 0.055 ≈ 0.5, so the pair round-trips a value to within float
            // error.
            return if (component <= 0.0031308f) {
                component * 12.92f
            } else {
                (1.0549999475479126 * component.toDouble().pow(0.4166666567325592) - 0.054999999701976776).toFloat()
            }
        }

        // Each call constructs a new GraphicsState from 0, so no two callers receive the same
        // object.
        @JvmStatic
        fun newDefaultInstance(): GraphicsState = GraphicsState(0)

        // Treats position as the top-left corner and adds width and height to reach the
        // bottom-right. Example: position (10, 20) with size (30, 40) gives left 10, top 20, right
        // 40, bottom 60.
        @JvmStatic
        fun rectOf(position: Long, size: Long): FloatRect {
            return FloatRect(
                PackedOffset.x(position),
                PackedOffset.y(position),
                PackedSize.width(size) + PackedOffset.x(position),
                PackedSize.height(size) + PackedOffset.y(position)
            )
        }

        // Passes key with 0 and value with 1 to b on a fresh o20, then returns that object.
        @JvmStatic
        fun createStringPair(key: String, value: String): o20 {
            val pair = o20()
            pair.b(0, key)
            pair.b(1, value)
            return pair
        }

        // Returns null when MD5 is unavailable or the file can't be opened, but a read error
        // partway through is rethrown as RuntimeException. The file reaches the digest in
        // 8192-byte chunks, so memory use doesn't grow with file size.
        @JvmStatic
        fun computeMd5(file: File): String? {
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                Logger.INSTANCE.javaClass
                return null
            }

            val inputStream: FileInputStream
            try {
                inputStream = FileInputStream(file)
            } catch (e: FileNotFoundException) {
                Logger.INSTANCE.javaClass
                return null
            }

            val buffer = ByteArray(8192)
            var read: Int

            // The finally block closes the stream on both the return path and the rethrow path. An
            // IOException from close is caught there, so it can't replace the result or the
            // original exception.
            try {
                while (inputStream.read(buffer).also { read = it } > 0) {
                    digest.update(buffer, 0, read)
                }

                val md5sum = digest.digest()
                // Signum 1 makes the 16 digest bytes a non-negative number, so the hex string
                // never starts with a minus sign.
                val bigInt = BigInteger(1, md5sum)
                var output = bigInt.toString(16)
                // BigInteger drops leading zeros, so a digest whose first byte is 0x0a prints as
                // only 31 hex digits. Padding to width 32 and turning the spaces into '0' restores
                // the fixed 32-character form.
                output = String.format("%32s", output).replace(' ', '0')
                return output
            } catch (e: IOException) {
                throw RuntimeException("Unable to process file for MD5", e)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger.INSTANCE.javaClass
                }
            }
        }

        // The debuggable flag wins over the installer, so a debuggable build is ALPHA even when
        // installed by a listed package. A non-debuggable build is RELEASE only when the installer
        // is one of the two listed names. A null installer, or any other installer, gives BETA.
        @JvmStatic
        fun getBuildType(context: Context): BuildType {
            val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

            val expectedInstallers = listOf("com.android.vending", "com.google.android.feedback")
            val installer = context.packageManager.getInstallerPackageName(context.packageName)
            val isAppStore = installer != null && expectedInstallers.contains(installer)

            return when {
                isDebuggable -> BuildType.ALPHA
                isAppStore -> BuildType.RELEASE
                else -> BuildType.BETA
            }
        }

        // The when takes its driving-traffic branch. That branch passes congestion_numeric,
        // maxspeed and closure, plus the speed, duration and distance names, to addUniqueOptions,
        // and enables both annotationsTag and enableRefresh. The settings after the when then set
        // the profile, a full overview, voice and banner instructions, alternatives and steps.
        @JvmStatic
        fun applyDrivingTrafficProfile(builder: RouteOptionsModel.RouteOptionsBuilder) {
            val annotationOptions = androidx.activity.r.G("speed", "duration", "distance")
            builder.run {
                when ("driving-traffic") {
                    "driving-traffic" -> {
                        addUniqueOptions(androidx.activity.r.L("congestion_numeric", "maxspeed", "closure").apply { addAll(annotationOptions) })
                        annotationsTag = true
                        enableRefresh = true
                    }
                    "driving" -> {
                        addUniqueOptions(androidx.activity.r.L("maxspeed").apply { addAll(annotationOptions) })
                        annotationsTag = true
                        enableRefresh = false
                    }
                    "walking", "cycling" -> {
                        addUniqueOptions(annotationOptions)
                        annotationsTag = false
                        enableRefresh = false
                    }
                    else -> throw IllegalArgumentException(
                        com.applovin.impl.mediation.ads.c_2.a(
                            "Unknown profile [", "driving-traffic",
                            "]. It must be one [DirectionsCriteria.ProfileCriteria]"
                        )
                    )
                }

                profile("driving-traffic")
                overview = "full"
                voiceInstructions = true
                bannerInstructions = true
                alternatives = true
                steps = true
            }
        }

        // Reads the locale twice: once for its language code and once for getUnitSystem.
        // voiceUnits receives the apiValue string of the UnitSystem that getUnitSystem chooses.
        @JvmStatic
        fun setLocaleOptions(builder: RouteOptionsModel.RouteOptionsBuilder, context: Context) {
            builder.run {
                language = LocaleUtils.getLocale(context).language
                voiceUnits = getUnitSystem(LocaleUtils.getLocale(context)).apiValue()
            }
        }

        // Throws IllegalStateException while mainThreadChecked is still null, so initialisation
        // must come first. When the flag is true, a call from any thread whose looper isn't the
        // main looper throws CalledFromWorkerThreadException naming component; this includes
        // threads with no looper at all.
        @JvmStatic
        fun checkThread(component: String) {
            checkNotNull(mainThreadChecked) { "ThreadUtils isn't correctly initialised" }
            if (mainThreadChecked == true && Looper.myLooper() != Looper.getMainLooper()) {
                throw CalledFromWorkerThreadException(
                    String.format("%s interactions should happen on the UI thread.", component)
                )
            }
        }

        // Finds the child whose startDelay + duration ends latest. Only if that end exceeds
        // maxDuration does it scale every child by the same factor, which keeps their relative
        // timing. Example: children (delay 200, duration 800) and (0, 400) end at 1000; with
        // maxDuration 500 the factor is 0.5, giving (100, 400) and (0, 200). An empty set changes
        // nothing.
        @JvmStatic
        fun scaleAnimationDuration(set: AnimatorSet, maxDuration: Long) {
            val maxAnimation = set.childAnimations.maxByOrNull { (it.startDelay + it.duration) }
            maxAnimation?.run {
                val totalDuration = startDelay + duration
                if (totalDuration > maxDuration) {
                    val quotient = maxDuration / totalDuration.toDouble()

                    set.childAnimations.forEach { animator ->
                        animator.startDelay = (animator.startDelay * quotient).toLong()
                        animator.setDuration((animator.duration * quotient).toLong())
                    }
                }
            }
        }

        // Every animator in the list starts at the same moment in the returned set, and an empty
        // list gives a set with no children.
        @JvmStatic
        fun createTogetherSet(animators: ArrayList<Animator>): AnimatorSet =
            AnimatorSet().apply { playTogether(*animators.toTypedArray()) }

        // Only 1 selects AlternateInterpolator; 0 and every other value, including negatives, give
        // DefaultInterpolator.
        @JvmStatic
        fun createStrategy(value: Int): Interpolator2 {
            return when (value) {
                0 -> DefaultInterpolator()
                1 -> AlternateInterpolator()
                else -> DefaultInterpolator()
            }
        }

        // Interpolates two ARGB colours, blending the RGB channels in linear space
        @JvmStatic
        fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
            // Equal colours are returned at once, which skips the float round-trip through
            // toLinear and toGamma, so no channel can shift by a rounding step.
            if (startColor == endColor) {
                return startColor
            }

            // Each channel is taken by shifting and then masking with 0xFF, so the sign bit of a
            // colour such as 0xFF000000 doesn't leak into alpha. Alpha stays a plain 0 to 1
            // fraction, while red, green and blue go through toLinear.
            val startAlpha = (startColor shr 24 and 0xFF) / 255.0f
            val startRed = toLinear((startColor shr 16 and 0xFF) / 255.0f)
            val startGreen = toLinear((startColor shr 8 and 0xFF) / 255.0f)
            val startBlue = toLinear((startColor and 0xFF) / 255.0f)

            val endAlpha = (endColor shr 24 and 0xFF) / 255.0f
            val endRed = toLinear((endColor shr 16 and 0xFF) / 255.0f)
            val endGreen = toLinear((endColor shr 8 and 0xFF) / 255.0f)
            val endBlue = toLinear((endColor and 0xFF) / 255.0f)

            val interpolatedAlpha = com.mapbox.maps.a_2.a(endAlpha, startAlpha, fraction, startAlpha)
            val interpolatedRed = com.mapbox.maps.a_2.a(endRed, startRed, fraction, startRed)
            val interpolatedGreen = com.mapbox.maps.a_2.a(endGreen, startGreen, fraction, startGreen)
            val interpolatedBlue = com.mapbox.maps.a_2.a(endBlue, startBlue, fraction, startBlue)

            // Red, green and blue return through toGamma; every channel is then scaled to 0..255,
            // rounded and repacked in ARGB order. An alpha of 255 shifted left by 24 sets the Int
            // sign bit.
            return (Math.round(interpolatedAlpha * 255.0f) shl 24) or
                    (Math.round(toGamma(interpolatedRed) * 255.0f) shl 16) or
                    (Math.round(toGamma(interpolatedGreen) * 255.0f) shl 8) or
                    Math.round(toGamma(interpolatedBlue) * 255.0f)
        }

        // Separates items with single commas and adds no brackets or spaces. An empty list gives
        // "", and a null item appears as "null". Example: listOf(1, "a", 'b') gives "1,a,b".
        @JvmStatic
        fun joinWithCommas(list: List<*>): String {
            val sb = StringBuilder()
            sb.append("")
            list.forEachIndexed { index, item ->
                if (index > 0) {
                    sb.append(",")
                }
                if (item is CharSequence) {
                    sb.append(item)
                } else if (item is Char) {
                    sb.append(item)
                } else {
                    sb.append(item.toString())
                }
            }
            sb.append("")
            return sb.toString()
        }

        // Returns the scope already stored on the lifecycle when there is one. Otherwise it builds
        // a new scope and stores it with compareAndSet against null. If another thread stored one
        // first, the compare fails and the loop runs again, so it reads and returns that stored
        // scope and concurrent callers end up sharing it. Only the scope that wins the compare has
        // the follow-up launch made on it; a losing one is dropped.
        @JvmStatic
        fun getLifecycleScope(owner: androidx.lifecycle.r): LifecycleCoroutineScopeImpl {
            val lifecycle = owner.lifecycle
            while (true) {
                val existingScope = lifecycle.a.get() as LifecycleCoroutineScopeImpl?
                if (existingScope != null) {
                    return existingScope
                }

                kotlinx.coroutines.p0_2.a
                val newScope = com.bumptech.glide.manager.f.c().x0(kotlinx.coroutines.internal.k_2.a.H0())
                val newInternalScope = LifecycleCoroutineScopeImpl(lifecycle, newScope)

                if (lifecycle.a.compareAndSet(null, newInternalScope)) {
                    kotlinx.coroutines.p0_2.a
                    kotlinx.coroutines.g_2.c(
                        newInternalScope,
                        kotlinx.coroutines.internal.k_2.a.H0(),
                        null,
                        androidx.lifecycle.n_2(newInternalScope, null),
                        2
                    )
                    return newInternalScope
                }
            }
        }

        // Upper-cases the locale's country and checks it against three codes. Those three give
        // IMPERIAL, and anything else, including an empty country, gives METRIC. Example: en_US is
        // IMPERIAL and en_GB is METRIC.
        @JvmStatic
        fun getUnitSystem(locale: Locale): UnitSystem {
            val us = when (locale.country.uppercase(locale)) {
                "US", "LR", "MM" -> UnitSystem.IMPERIAL
                else -> UnitSystem.METRIC
            }
            return us
        }

        // Inverts a 16-float 4x4 matrix by cofactors built from 2x2 minors. Both arrays only need
        // to share the same element order, because the inverse of a transpose is the transpose of
        // the inverse. When the determinant is exactly zero it returns false and leaves
        // invertedMatrix untouched.
        @JvmStatic
        fun invertTo(matrix: FloatArray, invertedMatrix: FloatArray): Boolean {
            // All sixteen inputs are copied to locals before any write, so invertedMatrix may be
            // the same array as matrix.
            val a00 = matrix[0]
            val a01 = matrix[1]
            val a02 = matrix[2]
            val a03 = matrix[3]
            val a10 = matrix[4]
            val a11 = matrix[5]
            val a12 = matrix[6]
            val a13 = matrix[7]
            val a20 = matrix[8]
            val a21 = matrix[9]
            val a22 = matrix[10]
            val a23 = matrix[11]
            val a30 = matrix[12]
            val a31 = matrix[13]
            val a32 = matrix[14]
            val a33 = matrix[15]

            // b00..b05 are the 2x2 minors taken from entries 0–7, and b06..b11 are those from
            // entries 8–15. det is the signed sum of products of complementary pairs.
            val b00 = a00 * a11 - a01 * a10
            val b01 = a00 * a12 - a02 * a10
            val b02 = a00 * a13 - a03 * a10
            val b03 = a01 * a12 - a02 * a11
            val b04 = a01 * a13 - a03 * a11
            val b05 = a02 * a13 - a03 * a12
            val b06 = a20 * a31 - a21 * a30
            val b07 = a20 * a32 - a22 * a30
            val b08 = a20 * a33 - a23 * a30
            val b09 = a21 * a32 - a22 * a31
            val b10 = a21 * a33 - a23 * a31
            val b11 = a22 * a33 - a23 * a32

            val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06

            // Only an exact zero is rejected, so a nearly singular matrix still passes and can
            // produce very large entries.
            if (det == 0.0f) {
                return false
            }

            val invDet = 1.0f / det

            invertedMatrix[0] = (a11 * b11 - a12 * b10 + a13 * b09) * invDet
            invertedMatrix[1] = (-a01 * b11 + a02 * b10 - a03 * b09) * invDet
            invertedMatrix[2] = (a31 * b05 - a32 * b04 + a33 * b03) * invDet
            invertedMatrix[3] = (-a21 * b05 + a22 * b04 - a23 * b03) * invDet
            invertedMatrix[4] = (-a10 * b11 + a12 * b08 - a13 * b07) * invDet
            invertedMatrix[5] = (a00 * b11 - a02 * b08 + a03 * b07) * invDet
            invertedMatrix[6] = (-a30 * b05 + a32 * b02 - a33 * b01) * invDet
            invertedMatrix[7] = (a20 * b05 - a22 * b02 + a23 * b01) * invDet
            invertedMatrix[8] = (a10 * b10 - a11 * b08 + a13 * b06) * invDet
            invertedMatrix[9] = (-a00 * b10 + a01 * b08 - a03 * b06) * invDet
            invertedMatrix[10] = (a30 * b04 - a31 * b02 + a33 * b00) * invDet
            invertedMatrix[11] = (-a20 * b04 + a21 * b02 - a23 * b00) * invDet
            invertedMatrix[12] = (-a10 * b09 + a11 * b07 - a12 * b06) * invDet
            invertedMatrix[13] = (a00 * b09 - a01 * b07 + a02 * b06) * invDet
            invertedMatrix[14] = (-a30 * b03 + a31 * b01 - a32 * b00) * invDet
            invertedMatrix[15] = (a20 * b03 - a21 * b01 + a22 * b00) * invDet

            return true
        }

        // Moves the target angle to the shortest turn from the start angle, rounded to six decimals
        @JvmStatic
        fun getAngleDeltaForFlyToOptions(from: Double, to: Double): Double {
            // Adding 540 before the modulo and subtracting 180 after it puts the difference in the
            // range −180 to 180, and then from is added back. Example: from 350 and to 10 give
            // (200 % 360) − 180 + 350 = 370, a 20-degree turn instead of −340. Kotlin's % keeps
            // the dividend's sign, so this holds only while to − from stays above −540.
            val pow = 10.0.pow(6.0)
            return kotlinx.coroutines.f0_2.b(((to - from + 540) % 360 - 180 + from) * pow) / pow
        }

        // Combines transform with a new PropertiesElement that carries enabled and the properties
        // function, and returns the combined Transform.
        @JvmStatic
        fun applyPropertiesModifier(transform: Transform, enabled: Boolean, properties: UnaryFunction<Any?, Any?>): Transform {
            return transform.combine(PropertiesElement(enabled, properties, androidx.compose.ui.platform.c2_2.a_5))
        }

        // Acts only when the background is an ElevatedDrawable, so it can be called on any view.
        @JvmStatic
        fun refreshViewElevation(view: View) {
            val background = view.background
            if (background is ElevatedDrawable) {
                updateParentOffset(view, background)
            }
        }

        // Acts only when the drawable has an enabled overlay. It sums the elevation of each
        // ancestor that is a View and stops at the first parent that isn't one. Example: a parent
        // at 4 and a grandparent at 2 give 6. updateElevation runs only when that sum differs from
        // the stored parentElevation.
        @JvmStatic
        fun updateParentOffset(view: View, drawable: ElevatedDrawable) {
            val overlay = drawable.state.overlay
            if (overlay != null && overlay.enabled) {
                var parent: ViewParent? = view.parent
                var pxOffset = 0.0f

                while (parent is View) {
                    ViewCompatHelper.viewAnimators
                    pxOffset += ViewCompatHelper.Api21.getElevation(parent)
                    parent = parent.parent
                }

                val state = drawable.state
                if (state.parentElevation != pxOffset) {
                    state.parentElevation = pxOffset
                    drawable.updateElevation()
                }
            }
        }

        // Maps the route's own DirectionsRoute and writes the result into a copy of the response's
        // route list at routeIndex, leaving the other routes as they were. An index outside that
        // list throws from set. A new NavigationRoute with the same index, options and native
        // route is registered with RouteCache and returned, and the input route isn't modified
        // here.
        @JvmStatic
        fun replaceRoute(route: NavigationRoute, directionsRouteMapping: UnaryFunction<DirectionsRoute, DirectionsRoute>): NavigationRoute {
            val newDirectionsRoute = directionsRouteMapping.invoke(route.directionsRoute)
            val response = route.directionsResponse
            val routeIndex = route.routeIndex
            val updatedRoutes = response.routes().toMutableList().apply {
                set(routeIndex, newDirectionsRoute)
            }
            val responseBuilder = response.toBuilder()
            responseBuilder.routes(updatedRoutes)
            val updatedResponse = responseBuilder.build()

            val routeOptions = route.routeOptions
            val nativeRoute = route.nativeRoute
            val replacedRoute = NavigationRoute(updatedResponse, routeIndex, routeOptions, nativeRoute)
            NavigationRouteUtils.sharedState
            RouteCache.routes
            RouteCache.register(androidx.activity.r.F(replacedRoute))
            return replacedRoute
        }
    }

    /**
     * The cast to t80 throws for null or any other type before destroy is reached.
     */
    override fun a(ad: Any?) {
        (ad as t80).destroy()
    }

    /**
     * b, like e below, ignores its call and returns Unit.
     */
    override fun b() = Unit

    override fun e(throwable: Throwable) = Unit

    override fun supply(): Any? {
        MeasurementFlags.all
        return ta_2.d.zza_4().zzl()
    }
}
