/*
 * Constraint controller for work that needs an unmetered network, reading the shared network
 * status tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import model.WorkSpecRecord;
import taskexecutor.TaskRunner;
import trackers.NetworkStatusTracker;
import trackers.TrackerRegistry;
import workconstraints.NetworkStatus;

public final class NetworkUnmeteredController extends ConstraintController<NetworkStatus> {
    public NetworkUnmeteredController(Context context, TaskRunner taskRunner) {
        super((NetworkStatusTracker) TrackerRegistry.getInstance(context, taskRunner).networkStatusTracker);
    }

    @Override
    public final boolean isStateConstrained(NetworkStatus networkStatus) {
        // No API check here: a disconnected or metered network blocks the work on every version.
        return !networkStatus.connected || networkStatus.metered;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord workSpec) {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;
        if (networkType != NetworkType.UNMETERED) {
            // TEMPORARILY_UNMETERED specs are handled by this controller only on API 30 and up.
            return Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED;
        }
        return true;
    }
}
