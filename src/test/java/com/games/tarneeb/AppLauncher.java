package com.games.tarneeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The start: Robolectric hosts AppActivity as the device would, and the app's log is printed.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // The app's log lines go to standard output so they can be read.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Three seconds lets delayed work, such as the one-second stub ad load, finish before
        // teardown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        app.pause().stop().destroy();
    }
}
