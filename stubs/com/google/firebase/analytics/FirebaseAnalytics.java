/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics. There is no analytics server here: each logged event is
 * written to the Android log under the tag "FA", with its name and parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
