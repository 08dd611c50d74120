/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdError: why a load failed. The stand-in SDK never fills
 * a request, so every load ends with NO_FILL.
 */
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
