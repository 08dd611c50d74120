/*
 * Constraint controller for work that needs any connected network, reading the shared network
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

public final class NetworkConnectedController extends ConstraintController<NetworkStatus> {
    public NetworkConnectedController(Context context, TaskRunner taskRunner) {
        super((NetworkStatusTracker) TrackerRegistry.getInstance(context, taskRunner).networkStatusTracker);
    }

    @Override
    public final boolean isStateConstrained(NetworkStatus networkStatus) {
        // On API 26 and up, the network must be both connected and validated; below that,
        // connected is enough. For example, connected but unvalidated on API 28 is constrained.
        return Build.VERSION.SDK_INT >= 26 ? (networkStatus.connected && networkStatus.validated) ? false : true : !networkStatus.connected;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }
}
