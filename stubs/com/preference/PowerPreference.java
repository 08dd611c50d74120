/*
 * Stand-in for the PowerPreference library (com.preference), which no registry here serves: the calls the app makes,
 * kept in Android's SharedPreferences. init(Context) must run once, as with the library, before getDefaultFile().
 */
package com.preference;

import android.content.Context;

public final class PowerPreference {
    private static Context context;
    private static Preference defaultFile;

    private PowerPreference() {
    }

    public static void init(Context context) {
        PowerPreference.context = context.getApplicationContext();
        defaultFile = null;
    }

    public static Preference getDefaultFile() {
        if (context == null) {
            throw new IllegalStateException("PowerPreference.init(context) was not called");
        }
        if (defaultFile == null) {
            defaultFile = new Preference(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        }
        return defaultFile;
    }
}
