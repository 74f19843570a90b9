// Stand-in for play-services-ads (not served): the banner AdView. A load reports "no fill" to the
// listener; the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.noFill());
            }
        });
    }

    /**
     * Both pause and resume clear all child views here, unlike the library, which keeps a loaded
     * ad in place.
     */
    public void pause() {
        // Nothing is playing: the stand-in never shows an ad.
        removeAllViews();
    }

    public void resume() {
        // Nothing to resume: the stand-in never shows an ad.
        removeAllViews();
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
