/*
 * Each test sets up MainActivity, whose button uses the getInstance manager that the application
 * initialised with test ids, and also makes a separate uninitialised manager for direct calls.
 * Events are rebuilt from log lines, so the assertions compare strings such as "failed load".
 */
package com.zendetro.funnyface.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialManagerTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final AdInterstitialManager manager = new AdInterstitialManager();

    @Test
    public void buttonLoadsThenShowsAndTheFourthLoadAttemptAfterThatLoads() {
        View button = activity.findViewById(R.id.show_interstitial);
        // Per click, the first loads without showing, the second shows that ad, the next two log
        // nothing and the fifth loads again; the log is cleared before each click.
        String[] expected = {"load", "shown", "", "", "load"};
        for (String step : expected) {
            ShadowLog.clear();
            button.performClick();
            AppLauncher.idle();
            assertEquals(step, events());
        }
    }

    @Test
    public void failedLoadIsRetriedByTheNextCall() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.init("a");
        manager.showInterstitial(activity, true);
        AppLauncher.idle();
        assertEquals("failed", events());

        shadowOf(cm).setActiveNetworkInfo(online);
        manager.showInterstitial(activity, true);
        AppLauncher.idle();
        // The log was not cleared, so "failed" is the offline attempt and "load" is the retry made
        // by this next call.
        assertEquals("failed load", events());
    }

    @Test
    public void nothingLoadsWithoutInitAndAFailedShowDropsTheAd() {
        manager.showInterstitial(activity, true);
        AppLauncher.idle();
        // Without init, nothing is logged at all.
        assertEquals("", events());

        manager.init("a");
        manager.showInterstitial(activity, true);
        AppLauncher.idle();
        // A show with a null activity is expected to fail and drop the ad, so the following call
        // with an activity shows nothing and starts no load, leaving only the first call's "load".
        manager.showInterstitial(null, false);
        manager.showInterstitial(activity, false);
        AppLauncher.idle();
        assertEquals("load", events());
    }

    /** What the manager and the ad did, in order: load (loaded), failed (to load), shown. */
    private static String events() {
        // A success is recognised by a logged ResponseInfo, whose stub toString starts with that
        // word; "shown" comes from the stub's own line under "Ads".
        List<String> events = ShadowLog.getLogs().stream()
                .filter(log -> log.tag.equals("AdInterstitialManager") || log.tag.equals("Ads"))
                .map(log -> log.msg.startsWith("ResponseInfo") ? "load"
                        : log.msg.startsWith("Failed to load") ? "failed"
                        : log.msg.startsWith("InterstitialAd shown") ? "shown" : null)
                .filter(event -> event != null)
                .collect(Collectors.toList());
        // Gives an empty string when no log line matched.
        return String.join(" ", events);
    }
}
