/*
 * Holds one flag keyed "gads:log:verbose_enabled", defaulting to false.
 */
package com.google.android.gms.internal.ads;

public final class ll {
    public static final tk_2 a = tk_2.c("gads:log:verbose_enabled", false);
}
