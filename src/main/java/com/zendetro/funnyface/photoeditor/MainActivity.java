/*
 * Keeps one AdBannerManager per activity, made in onCreate, and hands it every later lifecycle
 * step: pause and destroy reach it before the superclass call, resume after it. The button does
 * not use that field; it reaches the interstitial manager through getInstance.
 */
package com.zendetro.funnyface.photoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: shows the splash and a banner, and an interstitial on its button.
 */
public class MainActivity extends Activity {
    private AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adBannerManager = new AdBannerManager(this);
        adBannerManager.showSplash(R.layout.splash);
        adBannerManager.showBanner(findViewById(R.id.banner_container), AdBannerManager.BANNER_AD_UNITS);
        findViewById(R.id.show_interstitial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity as the one to show on; AdInterstitialManagerTest traces
                // what each successive click does.
                AdInterstitialManager.getInstance().showInterstitial(MainActivity.this, true);
            }
        });
    }

    @Override
    protected void onPause() {
        adBannerManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adBannerManager.resume();
    }

    @Override
    protected void onDestroy() {
        adBannerManager.destroy();
        super.onDestroy();
    }
}
