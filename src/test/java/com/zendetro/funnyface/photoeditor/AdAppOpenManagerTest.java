/*
 * Drives the app-open manager got from getInstance on the application, either through
 * AppLauncher's real process lifecycle or by calling fetchAd, onStart and showAdIfAvailable
 * directly. The stub SDK answers loads and dismissals in posted main-thread tasks, so most steps
 * idle the looper before asserting. A listener counts closes and not-loaded answers. Offline cases
 * clear the shadow ConnectivityManager's active network, so the stub request fails with a network
 * error. Tag "Ads" carries the stub's show line, and the tests count and read the lines under the
 * manager's own tag.
 */
package com.zendetro.funnyface.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Only the first test, by name, starts the process lifecycle; it stops the app again so that
 * managers made by later tests see no process start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AdAppOpenManagerTest {
    private final AdAppOpenManager manager = AdAppOpenManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Slot 0 counts onAdClosed and slot 1 counts onAdNotLoaded; JUnit makes a new test instance,
     * and so a new array, for each test.
     */
    private final int[] closedAndNotLoaded = new int[2];
    private final AdAppOpenManager.AppOpenAdListener listener = new AdAppOpenManager.AppOpenAdListener() {
        @Override
        public void onAdClosed() {
            closedAndNotLoaded[0]++;
        }

        @Override
        public void onAdNotLoaded() {
            closedAndNotLoaded[1]++;
        }
    };

    @Test
    public void adLoadsOnStartAndShowsWhenTheAppComesBack() {
        // launch registers the process lifecycle provider and idles, so an ad load started during
        // launch has already answered when availability is checked.
        ActivityController<MainActivity> controller = AppLauncher.launch();
        assertTrue(manager.isAdAvailable());
        manager.setAppOpenAdListener(listener);

        // Backgrounding and returning should show the cached ad on MainActivity; the stub closes
        // it on the next idle, which gives the one close. The two manager log lines, and
        // availability afterwards, mean a second load followed the show.
        AppLauncher.leaveAndComeBack(controller);
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("AppOpenAd shown on MainActivity"));
        assertEquals(1, closedAndNotLoaded[0]);
        assertEquals(2, ShadowLog.getLogsForTag("AdAppOpenManager").size());
        assertTrue(manager.isAdAvailable());

        controller.pause().stop();
        // ProcessLifecycleOwner reports the app stopped only 700 ms after its last activity stops,
        // so a one-second idle is needed to leave the process stopped for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listenerHearsOnceAndNothingCachedAnswersAtOnceWithoutFetching() {
        // A current activity exists but nothing is cached: onAdNotLoaded must arrive before any
        // idle, and availability staying false after the idle shows no fetch was started.
        Robolectric.buildActivity(Activity.class).setup();
        manager.showAdIfAvailable(listener);
        assertEquals(1, closedAndNotLoaded[1]);
        AppLauncher.idle();
        assertFalse(manager.isAdAvailable());

        manager.fetchAd();
        AppLauncher.idle();
        manager.showAdIfAvailable(listener);
        AppLauncher.idle();
        assertEquals(1, closedAndNotLoaded[0]);
        // This overload takes no listener; both counts staying at one show that the listener from
        // the previous show is not called again.
        manager.showAdIfAvailable(true);
        AppLauncher.idle();
        assertEquals(1, closedAndNotLoaded[0]);
        assertEquals(1, closedAndNotLoaded[1]);
    }

    @Test
    public void freshAdIsNotLoadedAgain() {
        manager.fetchAd();
        AppLauncher.idle();
        // One manager log line after two fetches means the second fetch found the first ad still
        // fresh and did not load.
        manager.fetchAd();
        AppLauncher.idle();
        assertEquals(1, ShadowLog.getLogsForTag("AdAppOpenManager").size());
    }

    @Test
    public void offlineLoadFailsAndTheNextStartTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // onStart is called directly, as the lifecycle would call it on a process start.
        manager.onStart();
        AppLauncher.idle();
        assertFalse(manager.isAdAvailable());
        assertTrue(ShadowLog.getLogsForTag("AdAppOpenManager").get(0).msg.contains("Network error"));

        // Restoring the saved network must let the next start load, so a failed load leaves
        // nothing behind that blocks a retry.
        shadowOf(cm).setActiveNetworkInfo(online);
        manager.onStart();
        AppLauncher.idle();
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void showGoesToTheActivityStillCurrentAndAFailedShowAnswersTheCaller() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Only the second activity is alive when showing, and the stub show fails only for a null
        // activity or a repeated show, so one close means the ad reached the second activity.
        first.pause().stop().destroy();
        manager.fetchAd();
        AppLauncher.idle();
        manager.showAdIfAvailable(listener);
        AppLauncher.idle();
        assertEquals(1, closedAndNotLoaded[0]);

        second.pause().stop().destroy();
        // No activity is left, so the show cannot happen; the caller must get onAdNotLoaded before
        // any idle, and no ad may stay cached.
        manager.showAdIfAvailable(listener);
        assertEquals(1, closedAndNotLoaded[1]);
        assertFalse(manager.isAdAvailable());
    }
}
