/*
 * Checks which ad network a show request goes to. Before the AdMob interstitial has loaded, the
 * request goes to Chartboost; once the main looper has run past the one-second load, it goes to
 * AdMob. The only evidence is the log lines ShadowLog captured, which log() reads per tag.
 */
package com.games.tarneeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.tarneeb.firebase.FirebaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class AdsTest extends GameRun {

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void showsAdMobOnceLoadedElseChartboost() {
        FirebaseManager.nativeShowAds();
        assertTrue(log("FirebaseManager").contains("showing Chartboost"));
        assertTrue(log("Chartboost").contains("showing interstitial Game Screen"));

        // Advances the main looper by one second, which is enough for the queued interstitial load
        // to finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FirebaseManager.nativeShowAds();
        assertTrue(log("FirebaseManager").contains("showing adMob"));
        assertTrue(log("InterstitialAd").contains("showing ca-app-pub-0000000000000000/0000000000"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A count of two shows that a second interstitial was loaded after the one that was shown.
        assertEquals(2, log("FirebaseManager").stream().filter("onAdLoaded:"::equals).count());
    }
}
