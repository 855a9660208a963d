/*
 * Places Google Mobile Ads banners in a caller's container for one activity and can show a timed
 * full-screen splash dialog. Static init points the SDK at a test device id, starts it and logs
 * each adapter's status once it is ready. The showBanner, showLargeBanner and showRectangle calls
 * pick an AdSize and pass it to loadAdView, which sizes the container, picks one of the given unit
 * ids and replaces any earlier AdView. Only that latest AdView is kept, so the activity's own
 * pause, resume and destroy are relayed through this class.
 */
package com.zendetro.funnyface.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

public class AdBannerManager {
    public static final String ADMOB_BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";
    public static String TAG = "AdBannerManager";
    /**
     * Milliseconds the splash dialog stays up before the task posted by showSplash dismisses it.
     */
    private static final int SPLASH_DURATION = 5000;
    private AdView mAdView;
    private final Activity mActivity;
    /**
     * Holds the exact array passed to addBannerAdUnitIds; loadAdView takes its ids from its own
     * arguments instead.
     */
    public static String[] BANNER_AD_UNITS;

    public AdBannerManager(Activity activity) {
        mActivity = activity;
    }

    public static void addBannerAdUnitIds(String... ids) {
        BANNER_AD_UNITS = ids;
    }

    public static void init(Application application) {
        // Uses a placeholder test device id.
        init(application, "ABCDEF012345");
    }

    /**
     * The test device list is set before initialize so the configuration is already in place for
     * later requests.
     */
    public static void init(Application application, String testDeviceId) {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(testDeviceId)).build());
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, initializationStatus.toString());
                // Log detailed adapter status for debugging/verification
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * pause, resume and destroy act only on the latest AdView and do nothing before one exists.
     */
    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Converts the screen width to dp for the adaptive size, truncating: 1080 px at density 2.75
     * gives 392.7, so 392 dp.
     */
    private AdSize getFullWidthAdaptiveSize() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    public void showBanner(ViewGroup viewGroup, String... adUnitIds) {
        loadAdView(viewGroup, getFullWidthAdaptiveSize(), adUnitIds);
    }

    public void showLargeBanner(ViewGroup viewGroup, String... adUnitIds) {
        loadAdView(viewGroup, AdSize.LARGE_BANNER, adUnitIds);
    }

    public void showRectangle(ViewGroup viewGroup, String... adUnitIds) {
        loadAdView(viewGroup, AdSize.MEDIUM_RECTANGLE, adUnitIds);
    }

    private void loadAdView(ViewGroup viewGroup, AdSize adSize, String... adUnitIds) {
        // The container height is set only when a network is available, as the ad's dp height
        // times density, truncated: LARGE_BANNER's 100 dp at density 3 gives 300 px.
        if (isNetworkAvailable()) {
            viewGroup.getLayoutParams().height = dpToPx(adSize.getHeight());
        }
        // Null or empty ids add no view, though the height above may already have been changed.
        if (adUnitIds != null && adUnitIds.length > 0) {
            String adUnitId;
            // Picks a unit id uniformly at random: with three ids, nextInt(3) yields an index from
            // 0 to 2.
            if (adUnitIds.length > 1) {
                Random random = new Random();
                int rInt = random.nextInt(adUnitIds.length);
                adUnitId = adUnitIds[rInt];
            } else {
                adUnitId = adUnitIds[0];
            }
            showLogMessage(adUnitIds.length + "-" + adUnitId);
            // Each call makes a new AdView in place of the earlier one, which is destroyed.
            destroy();
            mAdView = new AdView(mActivity);
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(adUnitId);
            viewGroup.addView(mAdView);
            mAdView.loadAd(getAdRequest());
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void showLogMessage(String message) {
        Log.d(TAG, message);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the inflated layout in a full-screen translucent dialog that cannot be cancelled and
     * is dismissed after SPLASH_DURATION; new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    public void showSplash(int layoutId) {
        View view = LayoutInflater.from(mActivity).inflate(layoutId, null);
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clears the dim flag so the activity behind is not darkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = android.R.style.Animation_Toast;

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        Handler splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog(dialog);
            }
        }, SPLASH_DURATION);
    }

    private int dpToPx(int dp) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Skips dismissal once the activity is destroyed (API 17 and up) or finishing (earlier), since
     * its window may already be gone.
     */
    private void dismissDialog(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 17
            if (mActivity.isDestroyed()) {
                return;
            }
        } else {
            if (mActivity.isFinishing()) {
                return;
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
