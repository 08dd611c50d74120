/*
 * Stand-in for StartApp's com.startapp.sdk.adsbase.Ad: what every StartApp ad is, as the listeners receive it.
 */
package com.startapp.sdk.adsbase;

public interface Ad {
}
