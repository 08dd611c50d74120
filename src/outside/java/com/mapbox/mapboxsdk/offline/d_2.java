/*
 * Wraps a region observer and relays status changes, errors and tile-limit events to it through
 * the region's handler b.d. Each event is dropped unless the region's field e is 1 when the event
 * arrives.
 */
package com.mapbox.mapboxsdk.offline;

import com.mapbox.services.android.navigation.ui.v5.z_2;

/**
 * Forwards region observer events through the region's handler to the wrapped
 * observer while the region's state is 1.
 */
public final class d_2 implements OfflineRegion.OfflineRegionObserver {

    public final OfflineRegion b;
    public final OfflineRegion.OfflineRegionObserver a;

    public d_2(OfflineRegion region, z_2 observer) {
        this.b = region;
        this.a = observer;
    }

    @Override
    public final void onStatusChanged(final OfflineRegionStatus status) {
        // The e check happens before posting, so an event that was already posted is still
        // delivered even if e changes afterwards.
        if (b.e == 1) {
            b.d.post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs inside the posted runnable, so a null observer turns
                    // each delivery into a no-op rather than throwing.
                    if (a != null) {
                        a.onStatusChanged(status);
                    }
                }
            });
        }
    }

    @Override
    public final void onError(final OfflineRegionError error) {
        if (b.e == 1) {
            b.d.post(new Runnable() {
                @Override
                public void run() {
                    if (a != null) {
                        a.onError(error);
                    }
                }
            });
        }
    }

    @Override
    public final void mapboxTileCountLimitExceeded(final long limit) {
        if (b.e == 1) {
            b.d.post(new Runnable() {
                @Override
                public void run() {
                    if (a != null) {
                        a.mapboxTileCountLimitExceeded(limit);
                    }
                }
            });
        }
    }
}
