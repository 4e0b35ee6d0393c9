// Stand-in for AdMob's interstitial: a load finishes a moment later, as a network load takes time;
// show() shows the loaded ad (a log line) and reports it closed when dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";
    private static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "loading " + adUnitId);
        // Always loads after one second here; AdMob may instead call onAdFailedToLoad.
        handler.postDelayed(() -> {
            loaded = true;
            adListener.onAdLoaded();
        }, LOAD_MILLIS);
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "The interstitial has not loaded yet");
            return;
        }
        loaded = false;
        Log.d(TAG, "showing " + adUnitId);
        handler.post(adListener::onAdClosed);
    }
}
