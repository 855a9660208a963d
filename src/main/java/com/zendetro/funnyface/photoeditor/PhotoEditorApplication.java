package com.zendetro.funnyface.photoeditor;

import android.app.Application;

/**
 * The app's start: initialises the ad SDK and the three ad managers.
 */
public class PhotoEditorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so MainActivity finds the managers already
        // initialised.
        AdBannerManager.init(this);
        AdBannerManager.addBannerAdUnitIds(AdBannerManager.ADMOB_BANNER_TEST_ID);
        AdAppOpenManager.init(this);
        AdInterstitialManager.getInstance().init(AdInterstitialManager.INTERSTITIAL_TEST_ID,
                AdInterstitialManager.INTERSTITIAL_VIDEO_TEST_ID);
    }
}
