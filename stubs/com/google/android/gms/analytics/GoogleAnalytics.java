// Stand-in for Google Analytics' GoogleAnalytics: getInstance returns the one shared instance; it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Lacks the SDK's newTracker and reporting methods.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }
}
