/*
 * Loads and holds one app-open ad per manager and tracks whether it is still fresh enough to show.
 * loadAd starts a request only when none is in flight and no fresh ad is held. Its callback stores
 * the ad with its load time, and it clears the in-flight flag on both success and failure. The
 * static fields are shared by every manager instance, while the ad, the flags and the load time
 * belong to one manager.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pellania.portraitmode.R;

/**
 * Holds the app-open ad that MainActivity shows when the app comes back to the front. The statics
 * pace the ads across activity instances.
 */
public final class AppOpenAdManager {
    // viewImage clears this so that the stop caused by the external viewer keeps skipNextAd.
    public static boolean resetSkipOnStop = true;
    // Skips the app-open ad on the next resume.
    public static boolean skipNextAd;
    public static long lastShownTime;
    // Minutes to wait between two app-open ads.
    public static float intervalMinutes;

    public final Activity activity;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public long loadTime;

    public AppOpenAdManager(Activity activity) {
        this.activity = activity;
    }

    /** An ad is loaded and less than four hours old (app-open ads expire after that). */
    public boolean isAdAvailable() {
        // Example: an ad loaded at time T is available up to T plus 14399999 ms and unavailable
        // from T plus 14400000 ms; a null ad is never available.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < 4 * 3600000L;
    }

    public void loadAd() {
        // This guard means a second call while a request is pending, or while a fresh ad is held,
        // does nothing.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(activity, activity.getString(R.string.app_open_ad_unit), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = System.currentTimeMillis();
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoadingAd = false;
                    }
                });
    }
}
