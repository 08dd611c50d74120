/*
 * Acts as a Task continuation that unwraps a Bundle result or turns a failure into an IOException.
 * Its companion holds shared instances and named objects. It also has helpers that create a mutex,
 * gather weak references to Flutter views in a view tree, and parse a directions JSON string on a
 * given dispatcher into an Expected of routes or error.
 */
package app.directions

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

import com.google.android.gms.internal.measurement.oc_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonSyntaxException
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory

import d9.w1_2

import ao.t_2
import dc.g_2

import nav.route.q_2

import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.view.FlutterView

import java.io.IOException
import java.lang.ref.WeakReference

import kotlinx.coroutines.internal.r
import kotlinx.coroutines.withContext

import org.json.JSONException

class DirectionsRpcClient : Continuation<Any, Any?>, w1_2, g_2 {

    /**
     * A successful result is cast to Bundle?, so null passes through but any other type throws
     * ClassCastException.
     */
    override fun then(task: Task<Any>): Any? {
        return if (task.isSuccessful) {
            task.result as Bundle?
        } else {
            // Level 3 is Log.DEBUG, so the message is built only when the Rpc tag allows debug
            // output.
            if (Log.isLoggable("Rpc", 3)) {
                val errorMessage = task.exception?.toString() ?: "null"
                // Capacity is the message length plus 22, the length of "Error making request: ";
                // a null exception's text "null" gives 26.
                Log.d("Rpc", StringBuilder(errorMessage.length + 22).append("Error making request: ").append(errorMessage).toString())
            }

            // Thrown whether or not logging ran, so the resulting Task fails with the original
            // exception as cause.
            throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
        }
    }

    override fun zza_2(): Any {
        return oc_2.d.zza_4().zzc()
    }

    companion object {

        /**
         * The class declares no instance fields, so these instances carry no state and differ only
         * by identity.
         */
        @JvmField
        val rpcInstance = DirectionsRpcClient()

        @JvmField
        val callbackInstance = DirectionsRpcClient()

        @JvmField
        val unlockFail = r("UNLOCK_FAIL")

        @JvmField
        val locked = r("LOCKED")

        @JvmField
        val unlocked = r("UNLOCKED")

        /**
         * Companion properties initialise in declaration order, so locked and unlocked must stay
         * above these lines.
         */
        @JvmField
        val lockedMutex = kotlinx.coroutines.sync.a_2(locked)

        @JvmField
        val unlockedMutex = kotlinx.coroutines.sync.a_2(unlocked)

        @JvmField
        val requestManager = com.bumptech.glide.manager.f()

        @JvmField
        val taskInstance = DirectionsRpcClient()

        /** Creates a mutex that starts unlocked. */
        @JvmStatic
        fun newMutex(): kotlinx.coroutines.sync.c_2 {
            return kotlinx.coroutines.sync.c_2(false)
        }

        /** Recursively collects weak references to the Flutter views and Flutter surface views below [viewGroup]. */
        @JvmStatic
        fun collectFlutterViews(viewGroup: ViewGroup): m5.j_2 {
            val flutterViews = ArrayList<Any?>()
            val surfaceViews = ArrayList<Any?>()

            for (index in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(index)
                if (child is ViewGroup) {
                    // A nested group's d and e lists are appended to flutterViews and
                    // surfaceViews; a null list is skipped.
                    val collectedViews = collectFlutterViews(child)
                    (collectedViews.e as List<*>?)?.let { surfaceViews.addAll(it) }
                    (collectedViews.d as List<*>?)?.let { flutterViews.addAll(it) }
                } else if (child != null) {
                    // Only non-ViewGroup children are tested, so a matching view that is itself a
                    // ViewGroup is searched but never added.
                    if (child is FlutterView) {
                        flutterViews.add(WeakReference(child))
                    }
                    if (child is FlutterSurfaceView) {
                        surfaceViews.add(WeakReference(child))
                    }
                }
            }

            return m5.j_2(flutterViews, 11, surfaceViews)
        }

        /** Parses raw directions JSON into an [Expected] holding either the routes or the parse error. */
        @JvmStatic
        suspend fun parseDirectionsResponse(
            coroutineDispatcher: kotlinx.coroutines.scheduling.c_2,
            directions: String,
            routeRequest: String,
            adapter: q_2
        ): Expected<Throwable, List<*>> {
            // The caller suspends while the block runs on coroutineDispatcher; the block's value
            // is returned.
            return withContext(coroutineDispatcher) {
                try {
                    bb.a_2.o("NavigationRoute.createAsync is called", "NavigationRoute")
                    // The cast throws if the result is null or not a List, and that reaches the
                    // rethrow branch below.
                    val routes = t_2.d(
                        ff.b_2(androidx.activity.r.n, adapter, directions, routeRequest, null)
                    ) as List<*>
                    // An empty list becomes an error, so a value result always holds at least one
                    // route.
                    if (routes.isEmpty()) {
                        ExpectedFactory.createError(
                            IllegalStateException("no routes returned, collection is empty")
                        )
                    } else {
                        ExpectedFactory.createValue(routes)
                    }
                } catch (exception: Exception) {
                    // Only JSON parse failures become error values. Anything else,
                    // CancellationException included, is rethrown to the caller.
                    when (exception) {
                        is JSONException, is JsonSyntaxException -> {
                            ExpectedFactory.createError(exception)
                        }
                        else -> {
                            throw exception
                        }
                    }
                }
            }
        }
    }
}
