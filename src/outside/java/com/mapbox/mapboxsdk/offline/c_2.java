/*
 * Wraps a region-creation callback so that both success and error are handled on the manager's
 * handler b.b. There it first calls b() on the net b_2 instance for b.c, then deactivates the
 * FileSource for b.c, and last forwards the region or the error to the wrapped callback a.
 */
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.storage.FileSource;

/**
 * A wrapper around OfflineManager.CreateOfflineRegionCallback that deactivates
 * FileSource.
 */
public final class c_2 implements OfflineManager.CreateOfflineRegionCallback {
  public final OfflineManager.CreateOfflineRegionCallback a;
  public final OfflineManager b;

  public c_2(OfflineManager manager,
             com.mapbox.services.android.navigation.ui.v5.d_2 callback) {
    this.b = manager;
    this.a = callback;
  }

  @Override
  public final void onCreate(final OfflineRegion region) {
    b.b.post(new Runnable() {
      @Override
      public void run() {
        com.mapbox.mapboxsdk.net.b_2.c(b.c).b();
        FileSource.b(b.c).deactivate();
        a.onCreate(region);
      }
    });
  }

  @Override
  public final void onError(final String error) {
    b.b.post(new Runnable() {
      @Override
      public void run() {
        com.mapbox.mapboxsdk.net.b_2.c(b.c).b();
        FileSource.b(b.c).deactivate();
        a.onError(error);
      }
    });
  }
}
