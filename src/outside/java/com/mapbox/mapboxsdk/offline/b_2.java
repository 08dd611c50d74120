/*
 * Wraps a merge callback. On either result it first deletes the file when flag a is set. It then
 * posts a runnable to the manager's handler that deactivates d.a and only then forwards the result
 * to the wrapped callback c.
 */
package com.mapbox.mapboxsdk.offline;

import java.io.File;

/**
 * Deletes the given file on disk when requested and forwards the result
 * to the callback.
 */
public final class b_2 implements OfflineManager.MergeOfflineRegionsCallback {

    public final OfflineManager.MergeOfflineRegionsCallback c;
    public final boolean a;
    public final File b;
    public final OfflineManager d;

    public b_2(OfflineManager.MergeOfflineRegionsCallback callback,
               OfflineManager manager,
               File file,
               boolean deleteOnFinish) {
        this.d = manager;
        this.a = deleteOnFinish;
        this.b = file;
        this.c = callback;
    }

    @Override
    public final void onMerge(final OfflineRegion[] offlineRegions) {
        if (a) {
            // The delete runs on the calling thread before anything is posted, so it has finished
            // before c is called.
            b.delete();
        }
        d.b.post(new Runnable() {
            @Override
            public void run() {
                d.a.deactivate();
                c.onMerge(offlineRegions);
            }
        });
    }

    @Override
    public final void onError(final String error) {
        if (a) {
            b.delete();
        }
        d.b.post(new Runnable() {
            @Override
            public void run() {
                d.a.deactivate();
                c.onError(error);
            }
        });
    }
}
