// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize only records the app id in the log. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "MobileAds initialized (stand-in) for " + applicationId);
    }
}
