// Stand-in for the Google Mobile Ads SDK (not served here): a loaded banner is a solid placeholder
// of its ad size; a load answers later on the main thread, and not while the view is paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * The SDK's AdView is a ViewGroup; this stub is a plain View with no children.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private boolean paused;
    private Runnable pendingLoad;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = request.error(getContext(), adUnitId);
        pendingLoad = () -> {
            if (error == null) {
                setBackgroundColor(0xFF8BC34A);
            } else {
                Log.d("Ads", "Banner " + adUnitId + ": " + error);
            }
        };
        new Handler(Looper.getMainLooper()).post(this::finishLoad);
    }

    private void finishLoad() {
        if (!paused && pendingLoad != null) {
            pendingLoad.run();
            pendingLoad = null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        finishLoad();
    }

    public void destroy() {
        pendingLoad = null;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
