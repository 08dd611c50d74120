/*
 * Stand-in for MoPub's com.mopub.common.SdkInitializationListener: told when the SDK has started.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
