package app.imaging;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pellania.portraitmode.MainActivity;

import app.util.AndroidUtilsKt;

import com.pellania.portraitmode.databinding.ActivityMainBinding;

/**
 * kind selects the behaviour. On a failed load, kind 0 destroys the current native ad and clears
 * it, while any other kind requests a new native ad. On a loaded ad, only kind 1 acts.
 */
public final class AdCallback extends AdListener {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            default: {
                activity.loadNativeAd();
                return;
            }
            case 0: {
                NativeAd currentAd = activity.nativeAd;
                if (currentAd != null) {
                    currentAd.destroy();
                }
                // The reference and loading flag are cleared even when there was no ad or the call
                // threw.
                activity.nativeAd = null;
                activity.nativeAdLoading = false;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 1: {
                AdView banner = activity.adBanner;
                // The banner is revealed only when it has a size whose height is nonzero. That
                // value, converted from dp to pixels, is passed to the fade listener as height.
                boolean willReclaimSpace = banner.getAdSize() != null;
                if (willReclaimSpace) {
                    AdView adBanner = activity.adBanner;
                    if (adBanner.getAdSize().getHeight() != 0) {
                        AdView adBanner2 = activity.adBanner;
                        AdSize adSize = adBanner2.getAdSize();
                        int height = AndroidUtilsKt.dpToPx(adSize.getHeight(), activity);
                        ActivityMainBinding binding = activity.binding;
                        LinearLayout linAdBanner = (LinearLayout) binding.adContainer;
                        linAdBanner.setEnabled(true);
                        // fade the banner container in
                        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
                        fadeIn.addUpdateListener(new BannerFadeListener(linAdBanner, height));
                        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeIn.setDuration(200);
                        fadeIn.start();
                        // Alpha is set to 0 right after start so the animation begins from
                        // transparent.
                        linAdBanner.setAlpha(0f);
                        linAdBanner.setVisibility(View.VISIBLE);
                    }
                }
                // The listener is replaced and a native ad load starts whether or not the banner
                // was revealed.
                EmptyAdListener adListener = new EmptyAdListener();
                AdView adBanner3 = activity.adBanner;
                adBanner3.setAdListener(adListener);
                activity.loadNativeAd();
                return;
            }
            default:
                return;
        }
    }

    public AdCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
