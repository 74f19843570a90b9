package app.imaging;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pellania.portraitmode.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Interstitial load result, failed or loaded. Both clear the loading flag, run any
 * pending afterInterstitialLoad action once, drop it, and record the time.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        MainActivity host = this.activity;
        host.interstitialAd = null;
        host.interstitialLoading = false;
        Function0 splashNext = host.afterInterstitialLoad;
        // run and clear the pending callback
        if (splashNext != null) {
            splashNext.invoke();
        }
        host.afterInterstitialLoad = null;
        // The time is stamped on failure too, so a failed load updates lastInterstitialTime like a
        // loaded one.
        host.lastInterstitialTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        MainActivity host = this.activity;
        host.interstitialAd = ad;
        host.interstitialLoading = false;
        Function0 splashNext = host.afterInterstitialLoad;
        // run and clear the pending callback
        if (splashNext != null) {
            splashNext.invoke();
        }
        host.afterInterstitialLoad = null;
        host.lastInterstitialTime = System.currentTimeMillis();
    }

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
