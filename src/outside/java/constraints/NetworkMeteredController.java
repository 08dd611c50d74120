/*
 * Constraint controller for work whose required network type is METERED, reading the shared
 * network status tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import model.WorkSpecRecord;
import taskexecutor.TaskRunner;
import trackers.NetworkStatusTracker;
import trackers.TrackerRegistry;
import workconstraints.NetworkStatus;

public final class NetworkMeteredController extends ConstraintController<NetworkStatus> {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskRunner taskRunner) {
        super((NetworkStatusTracker) TrackerRegistry.getInstance(context, taskRunner).networkStatusTracker);
    }

    @Override
    public final boolean isStateConstrained(NetworkStatus networkStatus) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and up, the work is blocked unless the network is connected and metered,
            // so connected but unmetered is constrained.
            return (networkStatus.connected && networkStatus.metered) ? false : true;
        }
        // Below API 26, a warning is logged on every check and only the connection is tested.
        Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
        return !networkStatus.connected;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }
}
