/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus: what the start
 * callback receives.
 */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
