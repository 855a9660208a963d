/*
 * Loads one app-open ad through the Google Mobile Ads SDK and shows it whenever the app process
 * comes to the foreground. The constructor registers the instance for activity callbacks, which
 * track the activity to show on, and as a process lifecycle observer whose onStart calls
 * showAdIfAvailable(true). A loaded ad counts as available for four hours, and once dismissed it
 * is cleared and the next one fetched. A caller-set listener hears once whether the ad closed or
 * was not shown, then is dropped.
 */
package com.zendetro.funnyface.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AdAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AdAppOpenManager";
    private static final String AD_UNIT_TEST_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private long loadTime = 0;
    /**
     * Static, so shared by every instance; it turns true only when the SDK reports the ad on
     * screen and false on dismissal, blocking a second show meanwhile.
     */
    private static boolean isShowingAd;
    private static AdAppOpenManager appOpenManager;
    private AppOpenAdListener appOpenAdListener;

    /**
     * Always builds a fresh instance and replaces the stored one, while getInstance builds one
     * only when none is stored.
     */
    public static void init(Application application) {
        appOpenManager = new AdAppOpenManager(application);
    }

    public static AdAppOpenManager getInstance(Application application) {
        if (appOpenManager == null) {
            appOpenManager = new AdAppOpenManager(application);
        }
        return appOpenManager;
    }

    public AdAppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns at once if a fresh ad is held; otherwise the load runs asynchronously, and only its
     * success callback stores the ad and stamps loadTime, while a failure just logs.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                Log.d(LOG_TAG, ad.getResponseInfo().toString());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(LOG_TAG, loadAdError.toString());
            }
        };
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_id), getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * With numHours 4 the bound is 14,400,000 ms: an ad loaded 3 h 59 min ago passes, and one
     * loaded 4 h ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * isLoadNew matters only when no ad is shown; after a shown ad, the dismissal callback fetches
     * again regardless.
     */
    public void showAdIfAvailable(boolean isLoadNew) {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is cleared before fetchAd so that its availability check fails and a
                    // new load starts.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                    if (appOpenAdListener != null) {
                        appOpenAdListener.onAdClosed();
                        appOpenAdListener = null;
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // An ad that failed to show is dropped, and a waiting caller is answered.
                    appOpenAd = null;
                    if (appOpenAdListener != null) {
                        appOpenAdListener.onAdNotLoaded();
                        appOpenAdListener = null;
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is null after the current activity is destroyed and before the next
            // one starts.
            appOpenAd.show(currentActivity);
        } else {
            // With nothing to show, a waiting listener is answered at once and dropped so it hears
            // only one result.
            if (appOpenAdListener != null) {
                appOpenAdListener.onAdNotLoaded();
                appOpenAdListener = null;
            }
            if (isLoadNew) {
                fetchAd();
            }
        }
    }

    /**
     * Passes false, so a miss on this path answers the listener without starting a new load.
     */
    public void showAdIfAvailable(AppOpenAdListener appOpenAdListener) {
        this.appOpenAdListener = appOpenAdListener;
        showAdIfAvailable(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable(true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a late destroy of an
        // older activity keeps a newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void setAppOpenAdListener(AppOpenAdListener appOpenAdListener) {
        this.appOpenAdListener = appOpenAdListener;
    }

    public interface AppOpenAdListener {
        public void onAdClosed();

        public void onAdNotLoaded();
    }
}
