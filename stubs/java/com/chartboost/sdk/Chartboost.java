// Stand-in for Chartboost's SDK: an interstitial shows (a log line) when one is cached for its
// location. The lifecycle calls have nothing to do here.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final String TAG = "Chartboost";

    private static final Set<String> cachedLocations = new HashSet<>();

    /**
     * Only logs here, unlike Chartboost, whose real call starts the SDK with these credentials.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "started with app id " + appId);
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
        cachedLocations.add(location);
    }

    public static void showInterstitial(String location) {
        if (cachedLocations.remove(location)) {
            Log.d(TAG, "showing interstitial " + location);
        } else {
            Log.d(TAG, "no interstitial cached for " + location);
        }
    }
}
