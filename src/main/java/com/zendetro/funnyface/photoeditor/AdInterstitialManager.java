/*
 * Loads and shows Google Mobile Ads interstitials, throttling loads with a static counter. init
 * stores the unit ids and sets the counter to its limit so the first load request goes through. A
 * successful load resets the counter to 0, and later requests only raise it until it is back at
 * the limit: with a limit of 3, the fourth request after a success loads again. showInterstitial
 * shows a held ad and, if asked, requests the next load once the ad is dismissed.
 */
package com.zendetro.funnyface.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class AdInterstitialManager {
    public static final String INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String INTERSTITIAL_VIDEO_TEST_ID = "ca-app-pub-3940256099942544/8691691433";
    private static AdInterstitialManager adInterstitialManager;
    private InterstitialAd mInterstitialAd;
    private String[] mAdUnitIds;
    private final int adCounterLimit = 3;
    /**
     * Static, so shared by every instance, while the unit ids and the loaded ad belong to each
     * instance.
     */
    private static int adCounter;

    public AdInterstitialManager() {
    }

    public static AdInterstitialManager getInstance() {
        if (adInterstitialManager == null) {
            adInterstitialManager = new AdInterstitialManager();
        }
        return adInterstitialManager;
    }

    public void init(String... interstitialAdUnits) {
        mAdUnitIds = interstitialAdUnits;
        // Serve first one.
        adCounter = adCounterLimit;
    }

    private void loadInterstitial(Context context) {
        // Trace from 0 after a load: three requests raise it to 1, 2 and 3 and return, and the
        // next finds 3 and loads. Without ids it only climbs to the cap.
        if (adCounter != adCounterLimit || mAdUnitIds == null) {
            adCounter++;
            if (adCounter > adCounterLimit) {
                adCounter = adCounterLimit;
            }
            return;
        }
        String adUnitId;
        if (mAdUnitIds.length > 1) {
            Random random = new Random();
            int rInt = random.nextInt(mAdUnitIds.length);
            adUnitId = mAdUnitIds[rInt];
        } else {
            adUnitId = mAdUnitIds[0];
        }
        showLogMessage(mAdUnitIds.length+"-"+adUnitId);
        InterstitialAd.load(context, adUnitId, getAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                showLogMessage(interstitialAd.getResponseInfo().toString());
                mInterstitialAd = interstitialAd;
                // Reset only on success; a failed load leaves the counter at the limit, so the
                // next request tries again.
                adCounter = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                showLogMessage("Failed to load: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * The context is cast to Activity for show, so a non-Activity context throws
     * ClassCastException when an ad is held.
     */
    public void showInterstitial(Context context, final boolean loadNew) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mInterstitialAd = null;
                    if (loadNew) loadInterstitial(context);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed show clears the ad without starting a new load, even with loadNew
                    // set.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.show((Activity) context);
        } else {
            if (loadNew) loadInterstitial(context);
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void showLogMessage(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
