/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.Ad: what every ad is, as the listeners receive it.
 */
package com.facebook.ads;

public interface Ad {
}
