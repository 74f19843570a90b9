/*
 * A no-argument Kotlin function object that acts on MainActivity according to the mode fixed at
 * construction. Callers can hand it on as a callback.
 */
package app.imaging;

import com.pellania.portraitmode.MainActivity;

import app.util.AndroidUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both outer branches run the same inner switch, so only mode matters. Mode 0 records consent and
 * initializes the banner ad. Any other value hides the banner ad. invoke always returns unit.
 */
public final class GdprConsentAction extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;
    public final MainActivity activity;

    public GdprConsentAction(MainActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // The outer switch only chooses which of two identical inner switches runs. Both branches
        // return the same Unit.
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        MainActivity mainActivity = this.activity;
                        // A finishing activity is left alone, so no preference is written and no
                        // ad is initialized while it closes.
                        if (!mainActivity.isFinishing()) {
                            // Consent is stored as true before the banner is set up.
                            AndroidUtilsKt.setPrefBoolean(mainActivity, "gdpr_obtained", true);
                            mainActivity.initBannerAd();
                        }
                        break;
                    default:
                        // This path has no isFinishing check, so the banner is hidden even on a
                        // finishing activity.
                        this.activity.hideBannerAd();
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        MainActivity mainActivity = this.activity;
                        if (!mainActivity.isFinishing()) {
                            AndroidUtilsKt.setPrefBoolean(mainActivity, "gdpr_obtained", true);
                            mainActivity.initBannerAd();
                        }
                        break;
                    default:
                        this.activity.hideBannerAd();
                        break;
                }
                return unit;
        }
    }
}
