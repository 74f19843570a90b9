package app.imaging;

import com.pellania.portraitmode.MainActivity;

import prefs.Prefs;

/**
 * Both outer branches run the same inner switch, so only mode matters. Mode 0 records consent and
 * initializes the banner ad. Any other value hides the banner ad. The method always returns unit.
 */
public final class GdprConsentAction extends M3.h_2 implements L3.a_2 {
    public final int mode;
    public final MainActivity activity;

    public GdprConsentAction(MainActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        C3.j_2 unit = C3.j_2.a;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        MainActivity mainActivity = this.activity;
                        // On a finishing activity, neither the preference is written nor the ad
                        // initialized. Otherwise consent is stored before the ad starts.
                        if (!mainActivity.isFinishing()) {
                            Prefs.setPrefBoolean(mainActivity, "gdpr_obtained", true);
                            mainActivity.initBannerAd();
                        }
                        break;
                    default:
                        int i = MainActivity.screenWidth;
                        this.activity.hideBannerAd();
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        MainActivity mainActivity = this.activity;
                        if (!mainActivity.isFinishing()) {
                            Prefs.setPrefBoolean(mainActivity, "gdpr_obtained", true);
                            mainActivity.initBannerAd();
                        }
                        break;
                    default:
                        int i = MainActivity.screenWidth;
                        this.activity.hideBannerAd();
                        break;
                }
                return unit;
        }
    }
}
