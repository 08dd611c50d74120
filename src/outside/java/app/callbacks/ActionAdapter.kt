/*
 * Implements several callback interfaces over one shared `target`, which each override casts to
 * the type it needs, so only the methods matching the object passed in can run without a
 * ClassCastException. `kind` only affects `apply`: 1 runs an SQL string, and any other value sends
 * one gzip-compressed JSON batch by HTTP POST. That POST turns every outcome into a status, an
 * optional redirect URL and a next-request delay. The other overrides clear a pending flag, clean
 * up an event store, encode a colour value, store a remote-config key and start a topic sync.
 */
package app.callbacks

import android.util.Log
import cct.CctBackend
import com.android.gpsnavigation.activities.SplashActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessaging
import controllers.RequestController
import events.Event
import events.EventListener
import functions.Mapper
import guard.SyncGuard
import logging.Logging
import model.LogResponse
import sqlite.SqlDatabase
import store.EventStore
import topics.TopicSubscriber
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class ActionAdapter(val target: Any, val kind: Int) : 
  DoubleTransform, 
Mapper,
  OnCompleteListener<Any?>,
SyncGuard.CriticalSection,
OnSuccessListener<Any?>,
EventListener {
  override fun clearPending(event: Event) { (target as RequestController).pending = false; }

/**
 * Kind 1 returns null after running the SQL. Any other kind needs `target` to be the backend
 * config and `input` to be the request, and returns an HttpResponse.
 */
override fun apply(input: Any?): Any? {
  return when (kind) {
    1 -> {
    
        val sql = input as String
        (target as SqlDatabase).execute(sql)
        
        null
    }
    else -> {
    
        val config = target as CctBackend
        val command = input as CctBackend.HttpRequest
        
        val url: URL = command.url
        val requestTag = Logging.tag("CctTransportBackend")
        // Level 4 is Log.INFO, so the URL is logged only when that tag allows info output.
        if (Log.isLoggable(requestTag, 4)) { Log.i(requestTag, String.format("Making request to: %s", url)) }
        
        val http = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend config.
        http.connectTimeout = 30000
        http.readTimeout = config.readTimeout
        http.doOutput = true
        // Redirects are not followed here, so a 301, 302 or 307 comes back to the caller together
        // with its Location.
        http.instanceFollowRedirects = false
        http.requestMethod = "POST"
        
        http.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.1.9")
        )
        
        // These headers describe the body that the gzip stream below writes, and ask the server
        // for a gzip reply.
        http.setRequestProperty("Content-Encoding", "gzip")
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("Accept-Encoding", "gzip")
        
        
        // The key header is sent only when the request carries a key.
        command.apiKey?.let {
            http.setRequestProperty("X-Goog-Api-Key", it)
        }
        
        // Connection failures map to 500, encoding failures to 400
        try {
            // ConnectException and UnknownHostException are subclasses of IOException, so their
            // catches must stay before the IOException one, or those failures would come back as
            // 400.
            http.outputStream.use { output ->
                GZIPOutputStream(output).use { gzipStream ->
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    config.encoder.encode(writer, command.batch)
                }
            }
        } catch (e: ConnectException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        }
        
        // Reading the status code completes the request and waits for the server's status line.
        val responseCode: Int = http.responseCode
        val statusTag = Logging.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) { Log.i(statusTag, String.format("Status Code: %d", responseCode)) }
        
        Logging.debug(
            http.getHeaderField("Content-Type"),
            "CctTransportBackend",
            "Content-Type: %s"
        )
        
        Logging.debug(
            http.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        
        // Example: a 307 with a Location header gives HttpResponse(307, that URL, 0).
        if (responseCode == 302 ||
            responseCode == 301 ||
            responseCode == 307
        ) {
            val loc = http.getHeaderField("Location")
            return CctBackend.HttpResponse(responseCode, URL(loc), 0L)
        }
        
        // Any other status except 200, such as 404 or 503, returns at once and the body is never
        // read.
        if (responseCode != 200) {
            return CctBackend.HttpResponse(responseCode, null, 0L)
        }
        
        // The body is decompressed only when the server declares gzip. Otherwise the raw stream is
        // read.
        http.inputStream.use { input ->
            val stream = if (
                "gzip" == http.getHeaderField("Content-Encoding")
            ) {
                GZIPInputStream(input)
            } else {
                input
            }
        
            stream.use {
                val reader = BufferedReader(InputStreamReader(stream))
                // Only the delay is taken from the parsed response. It becomes the third field of
                // the result.
                val nextCallDelay = LogResponse.parse(reader).nextRequestDelay
        
                // Returning from inside both `use` blocks still closes the decoding stream and the
                // connection's input stream.
                return CctBackend.HttpResponse(responseCode, null, nextCallDelay)
            }
        }
    }
  }
}

/**
 * Returns whatever cleanUp yields, so the guarded section passes the store's result through.
 */
override fun execute(): Any? = (target as EventStore).cleanUp()

override fun transform(x: Double): Double {
    val engine = target as RgbColorSpace
    // The value is encoded first, and the encoded result is then passed with the engine's min and
    // max to q_2.i. RerouteCallback applies the same two steps in the reverse order.
    return androidx.activity.q_2.i(engine.encodeFunction.transform(x), engine.min, engine.max)
}

override fun onComplete(task: Task<Any?>) {
  val activity = target as SplashActivity;
  val result: Task<Any?> = task;
  // On success, the value that the remote-config call returns for the "LEM_Mapbox_API" key is
  // stored in a static field, which any later reader of SplashActivity.Keys sees. On failure,
  // nothing is stored.
  if (result.isSuccessful) {
     SplashActivity.Keys.mapboxApiKey = activity.remoteConfig.b("LEM_Mapbox_API");
  } else {
     result.getException();
  }
}

override fun onSuccess(result: Any?) {
  val messaging: FirebaseMessaging = target as FirebaseMessaging
  val subscriber: TopicSubscriber = result as TopicSubscriber
  // Start a topic sync only when one is pending and none is already scheduled
  if (messaging.e() && subscriber.store.nextOperation() != null) {
      // The flag is read while holding the subscriber's monitor, so a value written under that
      // same lock by another thread is visible here.
      val scheduled = synchronized(subscriber) { subscriber.syncScheduled }
      if (!scheduled) {
          // A delay of 0 asks for the sync to be scheduled immediately.
          subscriber.scheduleSync(0L)
      }
  }

}

}
