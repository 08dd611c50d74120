/*
 * Stand-in for MoPub's Audience Network adapter, com.mopub.mobileads.FacebookAdapterConfiguration: the app only names
 * the class, as the key of the adapter's settings.
 */
package com.mopub.mobileads;

public class FacebookAdapterConfiguration {
}
