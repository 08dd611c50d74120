/*
 * Base for constraint controllers. replaceWorkSpecs keeps the ids of the given specs that carry
 * this controller's constraint and subscribes to the shared StateTracker while any remain. Each
 * state change then reports those ids to a ConstraintsCoordinator as met or not met. Subclasses
 * decide which specs match and which states block them. listener must be set from outside before
 * anything is reported.
 */
package constraints;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;

import model.WorkSpecRecord;
import trackers.StateTracker;
import workconstraints.ConstraintsCallback;
import workconstraints.ConstraintsCoordinator;
import workconstraints.StateListener;

public abstract class ConstraintController<T> implements StateListener<T> {
    /**
     * This list of matching spec ids is rebuilt by each replaceWorkSpecs call, and the same list
     * object is handed to the coordinator.
     */
    public final ArrayList matchingWorkSpecIds;
    public ConstraintListener listener;
    /**
     * state holds the latest value pushed by the tracker and stays null until the first one
     * arrives.
     */
    public T state;
    public final StateTracker<T> tracker;

    public ConstraintController(StateTracker<T> tracker) {
        this.tracker = tracker;
        this.matchingWorkSpecIds = new ArrayList();
    }

    @Override
    public final void onStateChanged(T newState) {
        this.state = newState;
        notifyListener(this.listener, newState);
    }

    public abstract boolean matchesWorkSpec(WorkSpecRecord workSpec);

    public abstract boolean isStateConstrained(T state);

    public final void notifyListener(ConstraintListener constraintListener, T currentState) {
        // No report is made when no spec matches or no listener is set.
        if (this.matchingWorkSpecIds.isEmpty() || constraintListener == null) {
            return;
        }
        // A null state counts as not met, so matching specs wait until a real state arrives.
        if (currentState == null || isStateConstrained(currentState)) {
            ArrayList workSpecIds = this.matchingWorkSpecIds;
            ConstraintsCoordinator coordinator = (ConstraintsCoordinator) constraintListener;
            // The callback is read and called under the coordinator's lock, and nothing is sent if
            // it is null.
            synchronized (coordinator.lock) {
                ConstraintsCallback callback = coordinator.callback;
                if (callback != null) {
                    callback.onAllConstraintsNotMet(workSpecIds);
                }
            }
            return;
        }
        ArrayList metWorkSpecIds = this.matchingWorkSpecIds;
        ((ConstraintsCoordinator) constraintListener).onConstraintMet(metWorkSpecIds);
    }

    public final void replaceWorkSpecs(Collection workSpecs) {
        ArrayList workSpecIds = this.matchingWorkSpecIds;
        // The old ids are dropped first, so a spec that no longer matches stops being reported.
        workSpecIds.clear();
        for (WorkSpecRecord workSpec : (Collection<WorkSpecRecord>) workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                workSpecIds.add(workSpec.id);
            }
        }
        if (workSpecIds.isEmpty()) {
            // With no matching specs, the controller stops listening to the tracker.
            this.tracker.removeListener(this);
        } else {
            StateTracker<T> stateTracker = this.tracker;
            synchronized (stateTracker.lock) {
                // Only when add returns true does the controller receive the tracker's current
                // state.
                if (stateTracker.listeners.add(this)) {
                    // The first listener starts the tracking with a fresh initial state.
                    if (stateTracker.listeners.size() == 1) {
                        // The initial state is set before startTracking, so the first listener
                        // never sees a stale value.
                        stateTracker.currentState = stateTracker.getInitialState();
                        Logger.get().a(StateTracker.TAG, String.format("%s: initial state = %s",
                                new Object[]{stateTracker.getClass().getSimpleName(), stateTracker.currentState}));
                        stateTracker.startTracking();
                    }
                    // onStateChanged stores the state and already sends one report.
                    onStateChanged(stateTracker.currentState);
                }
            }
        }
        // The final report uses the stored state, which is null if no state has ever arrived, so
        // the specs are reported as not met.
        notifyListener(this.listener, this.state);
    }

    public interface ConstraintListener {
    }
}
