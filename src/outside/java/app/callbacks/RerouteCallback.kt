/*
 * Casts the shared `target` differently in each override. It fills and sends a reroute telemetry
 * event from before and after location buffers, decodes a colour value, and cancels a scheduled
 * future once a task completes.
 */
package app.callbacks

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mapbox.navigation.core.telemetry.events.NavigationRerouteEvent
import maps.MapController2
import navtelemetry.LocationCollector
import navtelemetry.TelemetrySender
import telemetryutils.LocationMapper
import java.util.concurrent.ScheduledFuture

class RerouteCallback(val target: Any) : 
  DoubleTransform, 
  OnCompleteListener<Any?>,
  LocationCollector.Listener,
    MapController2.Listener {

  override fun onBuffersReady(
        preEventBuffer: List<Location>,
        postEventBuffer: List<Location>
    ) {
      val event = target as NavigationRerouteEvent
      event.setLocationsBefore(LocationMapper.toTelemetryLocations(preEventBuffer))
      event.setLocationsAfter(LocationMapper.toTelemetryLocations(postEventBuffer))
      
      TelemetrySender.send(event)
  }

  override fun transform(x: Double): Double {
      val engine = target as RgbColorSpace
      // The input first goes through q_2.i with the engine's min and max, and only then is it
      // decoded.
      val progress = androidx.activity.q_2.i(x, engine.min, engine.max)
      return engine.decodeFunction.transform(progress)
  }
    /**
     * Cancelling with false lets a run already in progress finish while preventing later runs.
     */
    override fun onComplete(task: Task<Any?>) { val timer = target as ScheduledFuture<*>; timer.cancel(false); }
}
