/*
 * Each test sets up MainActivity, whose own banner manager already puts one AdView into the banner
 * container and opens the splash, then makes a second manager on the same activity to call
 * directly. The stub AdView paints a solid background when its posted load finishes, so a non-null
 * background means loaded, and it sizes itself from its AdSize times the screen density of 3.
 * Heights are read from the container's layout params, and the chosen size and unit id from log
 * lines under AdBannerManager.TAG.
 */
package com.zendetro.funnyface.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/** A 411 dp wide screen at density 3, so dp and pixels differ. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@RunWith(RobolectricTestRunner.class)
public class AdBannerManagerTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final AdBannerManager manager = new AdBannerManager(controller.get());
    private final ViewGroup container = controller.get().findViewById(R.id.banner_container);

    @Test
    public void startUpHandsOnTheTestDeviceIdAndLogsEachAdapter() {
        // The stub initialize reports one adapter, named after MobileAds, on the next idle; the
        // manager is expected to log it under "MyApp" and to pass the device id into the request
        // configuration.
        AdBannerManager.init(RuntimeEnvironment.getApplication(), "TEST-DEVICE");
        assertEquals(Arrays.asList("TEST-DEVICE"), MobileAds.getRequestConfiguration().getTestDeviceIds());
        AppLauncher.idle();
        assertTrue(ShadowLog.getLogsForTag("MyApp").get(0).msg
                .startsWith("Adapter name: com.google.android.gms.ads.MobileAds, Description: Ready"));
    }

    @Test
    public void bannerOfTheScreenWidthLoadsInTheAppContainer() {
        AppLauncher.idle();
        // The digit before the dash gives the banner kind, 1 for this adaptive banner and 2 for
        // the large banner in the next test, followed by the unit id used.
        assertEquals("1-" + AdBannerManager.ADMOB_BANNER_TEST_ID, ShadowLog.getLogsForTag(AdBannerManager.TAG).get(0).msg);
        AdView adView = (AdView) container.getChildAt(0);
        assertNotNull(adView.getBackground());
        // 411 dp wide gives a 64 dp high adaptive banner: 192 px.
        assertEquals(192, container.getLayoutParams().height);
        // The stub measures 411 dp times density 3, which is 1233 px.
        assertEquals(411 * 3, adView.getMeasuredWidth());
    }

    @Test
    public void fixedSizesPickOneIdAndOfflineKeepsTheHeight() {
        manager.showLargeBanner(container, "a", "b");
        // LARGE_BANNER is 100 dp high, so 300 px here; MEDIUM_RECTANGLE's 250 dp gives the 750 px
        // below.
        assertEquals(300, container.getLayoutParams().height);
        assertTrue(ShadowLog.getLogsForTag(AdBannerManager.TAG).stream().anyMatch(log -> log.msg.matches("2-[ab]")));
        manager.showRectangle(container, "c");
        assertEquals(750, container.getLayoutParams().height);
        // MainActivity's banner plus the two added here.
        assertEquals(3, container.getChildCount());

        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.showLargeBanner(container, "d");
        // Offline, the large banner leaves the rectangle's 750 px height in place, and the two
        // offline calls together add only one view.
        assertEquals(750, container.getLayoutParams().height);
        manager.showBanner(container);
        assertEquals(4, container.getChildCount());
    }

    @Test
    public void pauseResumeAndDestroyReachTheLatestAdView() {
        manager.showLargeBanner(container, "a");
        manager.showLargeBanner(container, "b");
        // Pausing before any idle means the stub's posted loads find their views paused and paint
        // nothing; resume lets the newest view, child 2, finish the load it held, and destroy
        // clears it again.
        manager.pause();
        AppLauncher.idle();
        assertNull(container.getChildAt(1).getBackground());
        assertNull(container.getChildAt(2).getBackground());
        manager.resume();
        assertNotNull(container.getChildAt(2).getBackground());
        manager.destroy();
        assertNull(container.getChildAt(2).getBackground());
    }

    @Test
    public void splashCannotBeCancelledAndClosesAfterFiveSeconds() {
        Dialog splash = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(splash).isCancelable());
        // The splash is still up at 4900 ms and gone at 5000 ms, so it closes between those two
        // times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());
    }

    @Test
    public void splashIsLeftAloneWhenTheActivityIsGoneFirst() {
        Dialog splash = ShadowDialog.getLatestDialog();
        // With the activity destroyed first, the five-second close is skipped and the dialog still
        // reports showing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isShowing());
    }
}
