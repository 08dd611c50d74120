/*
 * Combines a few callback implementations with static helpers for layout geometry, route
 * comparison and typeface style mapping, plus attribute ID arrays for several views. The geometry
 * helpers chain together: computeTransformedBounds finds the root through findRootNode and gets
 * the node's box from computeBounds. It then clips that box to the root's size and maps the
 * corners through the root. isSameRoute prefers e() values and falls back to joined names from the
 * f() lists.
 */
package app.directions

import a2.l_2
import app.util.p2_2
import android.graphics.Typeface
import android.util.Log
import com.google.android.gms.internal.measurement.oc_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import d9.w1_2
import d9.y1_2
import e1.j_2
import g1.q0_2
import g1.r
import q1.p_2
import u0.d_2
import zc.DirectionsRoute

/**
 * Holds no state; b returns wall-clock milliseconds, which can jump when the device clock changes.
 */
class RouteHelpers : w1_2, ua.g_2, wi.g_2, Continuation<Any?, Any?> {
    override fun b(): Long = System.currentTimeMillis()

    /**
     * Only logs the failure with formError.b in the text; nothing is retried or rethrown.
     */
    override fun a(formError: ua.f) {
        Log.e(
            "UserMessagingPlatform",
            "Failed to load and cache a form, error=${formError.b}"
        )
    }

    /**
     * Ignores the task's outcome, so any continuation chained through this yields null.
     */
    override fun then(task: Task<Any?>): Any? = null

    /**
     * The value of y1_2.a is discarded; the result is whatever the zza_4().zza() chain returns.
     */
    override fun zza_2(): Any? {
        y1_2.a
        return oc_2.d.zza_4().zza()
    }

    companion object {

        @JvmField
        val INSTANCE1 = RouteHelpers()

        @JvmField
        val INSTANCE2 = RouteHelpers()

        @JvmField
        val INSTANCE3 = RouteHelpers()

        /**
         * Bounds of [node] clipped to the root's size and mapped through the root's transform.
         */
        @JvmStatic
        fun computeTransformedBounds(node: r): d_2 {
            // The cast requires the root from findRootNode to be a q0_2, or ClassCastException is
            // thrown.
            val rootModel = findRootNode(node) as q0_2

            val initialLocalBounds: d_2 = computeBounds(node)

            // Width comes from the upper 32 bits of e, height from l_2.a. With a 100 by 50 root,
            // the bounds (-10, 20, 40, 80) clamp to (0, 20, 40, 50).
            val layoutW = (rootModel.e shr 32).toInt().toFloat()
            val layoutH = l_2.a(rootModel.e).toFloat()
            val left = initialLocalBounds.a.coerceIn(0f, layoutW)
            val top = initialLocalBounds.b.coerceIn(0f, layoutH)
            val right = initialLocalBounds.c.coerceIn(0f, layoutW)
            val bottom = initialLocalBounds.d.coerceIn(0f, layoutH)

            // A box clipped to zero width or height returns d_2.e without mapping corners. For
            // example, left 120 and right 150 in a 100-wide root both clamp to 100.
            return if (left == right || top == bottom) {
                d_2.e
            } else {
                // All four corners go through rootModel.y, and the result takes each component's
                // minimum and maximum over them. The box therefore encloses the mapped corners
                // even if the mapping changes their order.
                val topLeft = rootModel.y(p2_2.d(left, top))
                val topRight = rootModel.y(p2_2.d(right, top))
                val bottomRight = rootModel.y(p2_2.d(right, bottom))
                val bottomLeft = rootModel.y(p2_2.d(left, bottom))
                d_2(
                    listOf(u0.c_2.c(topLeft), u0.c_2.c(topRight), u0.c_2.c(bottomLeft), u0.c_2.c(bottomRight)).min(),
                    listOf(u0.c_2.d(topLeft), u0.c_2.d(topRight), u0.c_2.d(bottomLeft), u0.c_2.d(bottomRight)).min(),
                    listOf(u0.c_2.c(topLeft), u0.c_2.c(topRight), u0.c_2.c(bottomLeft), u0.c_2.c(bottomRight)).max(),
                    listOf(u0.c_2.d(topLeft), u0.c_2.d(topRight), u0.c_2.d(bottomLeft), u0.c_2.d(bottomRight)).max()
                )
            }
        }

        /**
         * Identity wins and a null other loses. When both e() values are non-null, they alone
         * decide. Otherwise each f() list is joined from name() with ", ", and a missing list on
         * either side gives false; two lists named A then B both give "A, B" and match.
         */
        @JvmStatic
        fun isSameRoute(
            route: DirectionsRoute,
            other: DirectionsRoute?,
        ): Boolean {
            return when {
                route === other -> {
                    true
                }

                other == null -> {
                    false
                }

                else -> {
                    val routeId = route.e()
                    val otherRouteId = other.e()
                    if (routeId != null && otherRouteId != null) {
                        routeId == otherRouteId
                    } else {
                        val currentRouteLegsNames =
                            route.f()?.joinToString { it.name() }
                        val anotherRouteLegsNames =
                            other.f()?.joinToString { it.name() }
                        if (currentRouteLegsNames != null && anotherRouteLegsNames != null) {
                            currentRouteLegsNames == anotherRouteLegsNames
                        } else {
                            false
                        }
                    }
                }
            }
        }

        /**
         * Any weight at or above p_2.d counts as bold, and only fontStyle 1 counts as italic. A
         * lighter weight with style 1 gives ITALIC.
         */
        @JvmStatic
        fun toTypefaceStyle(fontWeight: p_2, fontStyle: Int): Int =
            when {
                fontWeight >= p_2.d && fontStyle == 1 -> Typeface.BOLD_ITALIC
                fontWeight >= p_2.d -> Typeface.BOLD
                fontStyle == 1 -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }

        /**
         * A new t.h_2 is built on every call; nothing is cached.
         */
        @JvmStatic
        fun createWrapper(node: t.g_2): t.h_2 {
            return t.h_2(node)
        }

        /**
         * Walks up to the topmost parent, then follows the `k` chain down to its last element.
         */
        @JvmStatic
        fun findRootNode(coordinator: q0_2): j_2 {
            // A coordinator with no L0() parent and a null k is returned unchanged. The declared
            // type is j_2, so callers cast back to q0_2.
            var mRootNode: q0_2
            var parent = coordinator.L0()
            var node = coordinator
            while (parent != null) {
                node = parent
                parent = node.L0()
            }

            mRootNode = node
            var child = node.k
            while (child != null) {
                mRootNode = child

                child = mRootNode.k
            }
            return mRootNode
        }

        /**
         * A parentless layout gets a box from the origin to its packed size, read the same way as
         * in computeTransformedBounds.
         */
        @JvmStatic
        fun getLayoutBounds(layout: r): d_2 {
            val parent = layout.L0()
            return if (parent != null) {
                parent.U0(layout, true)
            } else {
                val size = layout.e
                d_2(0f, 0f, (size shr 32).toInt().toFloat(), l_2.a(size).toFloat())
            }
        }

        /**
         * Asks the root, not the direct parent, for the box, so computeTransformedBounds walks the
         * tree twice.
         */
        @JvmStatic
        fun computeBounds(node: q0_2): d_2 {
            return (findRootNode(node) as q0_2).U0(node, true)
        }

        /**
         * Styleable used for maneuver view.
         */
        @JvmField
        val MANEUVER_VIEW_STYLEABLE = intArrayOf(
            R.attr.maneuverViewPrimaryColor,
            R.attr.maneuverViewSecondaryColor
        )

        /**
         * Styleable used for NavigationView
         */
        @JvmField
        val NAVIGATION_VIEW_STYLEABLE = intArrayOf(
            android.R.attr.layout_gravity,
            android.R.attr.background,
            android.R.attr.fitsSystemWindows,
            android.R.attr.maxWidth,
            R.attr.bottomInsetScrimEnabled,
            R.attr.dividerInsetEnd,
            R.attr.dividerInsetStart,
            R.attr.drawerLayoutCornerSize,
            com.mapbox.maps.R.attr.elevation,
            R.attr.headerLayout,
            R.attr.itemBackground,
            R.attr.itemHorizontalPadding,
            R.attr.itemIconPadding,
            R.attr.itemIconSize,
            R.attr.itemIconTint,
            R.attr.itemMaxLines,
            R.attr.itemRippleColor,
            R.attr.itemShapeAppearance,
            R.attr.itemShapeAppearanceOverlay,
            R.attr.itemShapeFillColor,
            R.attr.itemShapeInsetBottom,
            R.attr.itemShapeInsetEnd,
            R.attr.itemShapeInsetStart,
            R.attr.itemShapeInsetTop,
            R.attr.itemTextAppearance,
            R.attr.itemTextColor,
            R.attr.itemVerticalPadding,
            com.mapbox.maps.R.attr.menu,
            R.attr.navigationDarkTheme,
            R.attr.navigationLightTheme,
            R.attr.navigationViewAccent,
            R.attr.navigationViewBannerBackground,
            R.attr.navigationViewBannerManeuverPrimary,
            R.attr.navigationViewBannerManeuverSecondary,
            R.attr.navigationViewBannerPrimaryText,
            R.attr.navigationViewBannerSecondaryText,
            R.attr.navigationViewDestinationMarker,
            R.attr.navigationViewDivider,
            R.attr.navigationViewListBackground,
            R.attr.navigationViewLocationLayerStyle,
            R.attr.navigationViewMapStyle,
            R.attr.navigationViewPrimary,
            R.attr.navigationViewPrimaryText,
            R.attr.navigationViewProgress,
            R.attr.navigationViewProgressBackground,
            R.attr.navigationViewRouteOverviewDrawable,
            R.attr.navigationViewRouteStyle,
            R.attr.navigationViewSecondary,
            R.attr.navigationViewSecondaryText,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.subheaderColor,
            R.attr.subheaderInsetEnd,
            R.attr.subheaderInsetStart,
            R.attr.subheaderTextAppearance,
            R.attr.topInsetScrimEnabled,
        )

        /**
         * Styleable used for trip progress view.
         */
        @JvmField
        val TRIP_PROGRESS_STYLEABLE = intArrayOf(
            R.attr.distanceRemainingIcon,
            R.attr.distanceRemainingIconTint,
            R.attr.distanceRemainingTextAppearance,
            R.attr.estimatedArrivalTimeIcon,
            R.attr.estimatedArrivalTimeIconTint,
            R.attr.estimatedArrivalTimeTextAppearance,
            R.attr.timeRemainingTextAppearance,
            R.attr.tripProgressDividerColor,
            R.attr.tripProgressTextColor,
            R.attr.tripProgressViewBackgroundColor
        )

        /**
         * Styleable used for route view.
         */
        @JvmField
        val ROUTE_VIEW_STYLEABLE = intArrayOf(
            R.attr.alternativeRouteColor,
            R.attr.alternativeRouteModerateCongestionColor,
            R.attr.alternativeRouteScale,
            R.attr.alternativeRouteSevereCongestionColor,
            R.attr.alternativeRouteShieldColor,
            R.attr.destinationWaypointIcon,
            R.attr.originWaypointIcon,
            R.attr.roundedLineCap,
            R.attr.routeColor,
            R.attr.routeModerateCongestionColor,
            R.attr.routeScale,
            R.attr.routeSevereCongestionColor,
            R.attr.routeShieldColor,
            R.attr.upcomingManeuverArrowBorderColor,
            R.attr.upcomingManeuverArrowColor,
        )
    }

}
