// Stand-in for the Google Mobile Ads SDK (not served here): what its app-open and interstitial ads
// share. A load answers later on the main thread; a shown ad closes at once, as if the user closed it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class FullScreenAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        responseInfo = new ResponseInfo(adUnitId);
    }

    /**
     * Here every load with an id and a connection succeeds, while the SDK can also report no fill.
     */
    protected static <T extends FullScreenAd> void load(Context context, String adUnitId, AdRequest request,
                                                        AdLoadCallback<T> callback, T ad) {
        LoadAdError error = request.error(context, adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (activity == null || shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, activity == null ? "No activity" : "Ad already shown"));
            return;
        }
        shown = true;
        Log.d("Ads", getClass().getSimpleName() + " shown on " + activity.getLocalClassName());
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
