package app.imaging;

import com.pellania.portraitmode.MainActivity;

/**
 * Interstitial load result: b on failure, c on success. Both clear the loading flag, run any
 * pending splashAd action once, drop it, and record the time.
 */
public final class AdLoadCallback extends C1.a_2 {
    public final MainActivity activity;

    @Override
    public final void b(A1.l_2 loadError) {
        MainActivity host = this.activity;
        host.interstitialAd = null;
        host.interstitialLoading = false;
        L3.a_2 splashNext = host.splashAd;
        // run and clear the pending callback
        if (splashNext != null) {
            splashNext.b();
        }
        host.splashAd = null;
        // The time is stamped on failure too, so a failed load updates lastInterstitialTime like a
        // loaded one.
        host.lastInterstitialTime = System.currentTimeMillis();
    }

    @Override
    public final void c(Object obj) {
        J1.a_2 ad = (J1.a_2) obj;
        MainActivity host = this.activity;
        host.interstitialAd = ad;
        host.interstitialLoading = false;
        L3.a_2 splashNext = host.splashAd;
        // run and clear the pending callback
        if (splashNext != null) {
            splashNext.b();
        }
        host.splashAd = null;
        host.lastInterstitialTime = System.currentTimeMillis();
    }

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
