/*
 * Constraint controller for work that needs the battery not to be low. It watches the Boolean
 * state of the shared battery tracker from TrackerRegistry.
 */
package constraints;

import android.content.Context;

import model.WorkSpecRecord;
import taskexecutor.TaskRunner;
import trackers.BatteryStatusTracker;
import trackers.TrackerRegistry;

public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskRunner taskRunner) {
        super((BatteryStatusTracker) TrackerRegistry.getInstance(context, taskRunner).batteryStatusTracker);
    }

    @Override
    public final boolean isStateConstrained(Boolean bool) {
        // A true state means the battery is not low, so false blocks the work. A null state never
        // gets here, because notifyListener checks for it first.
        return !bool.booleanValue();
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }
}
