/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.AdapterStatus: one mediation adapter's
 * start state, the value type of InitializationStatus.getAdapterStatusMap().
 */
package com.google.android.gms.ads.initialization;

public abstract class AdapterStatus {
}
