package app.imaging;

import android.animation.ValueAnimator;
import android.os.RemoteException;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.wb;
import com.pellania.portraitmode.MainActivity;

import app.util.AndroidUtilsKt;

/**
 * kind selects the behaviour. In b, kind 0 calls M1 on the current native ad and clears it, while
 * any other kind requests a new native ad. In d, only kind 1 acts.
 */
public final class AdCallback extends A1.c_2 {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void b(A1.l_2 adError) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            default: {
                activity.loadNativeAd();
                return;
            }
            case 0: {
                N1.c_2 currentAd = activity.nativeAd;
                if (currentAd != null) {
                    wb adImpl = (wb) currentAd;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        adImpl.a.M1();
                    } catch (RemoteException e) {
                        Xd.e("", e);
                    }
                }
                // The reference and loading flag are cleared even when there was no ad or the call
                // threw.
                activity.nativeAd = null;
                activity.nativeLoading = false;
            }
        }
    }

    @Override
    public final void d() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 1: {
                A1.k_2 banner = activity.adBanner;
                // The banner is revealed only when it has a size whose b value is nonzero. That
                // value, converted from dp to pixels, is passed to the fade listener as height.
                boolean willReclaimSpace = banner.getAdSize() != null;
                if (willReclaimSpace) {
                    A1.k_2 adBanner = activity.adBanner;
                    if (adBanner.getAdSize().b != 0) {
                        A1.k_2 adBanner2 = activity.adBanner;
                        A1.g_2 adSize = adBanner2.getAdSize();
                        int height = AndroidUtilsKt.dpToPx(adSize.b, activity);
                        id binding = activity.binding;
                        LinearLayout linAdBanner = (LinearLayout) binding.c;
                        linAdBanner.setEnabled(true);
                        // fade the banner container in
                        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
                        fadeIn.addUpdateListener(new BannerFadeListener(linAdBanner, height));
                        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeIn.setDuration(200);
                        fadeIn.start();
                        // Alpha is set to 0 right after start so the animation begins from
                        // transparent. setVisibility(0) is View.VISIBLE.
                        linAdBanner.setAlpha(0f);
                        linAdBanner.setVisibility(0);
                    }
                }
                // The listener is replaced and a native ad load starts whether or not the banner
                // was revealed.
                ItemClickListener adListener = new ItemClickListener();
                A1.k_2 adBanner3 = activity.adBanner;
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
