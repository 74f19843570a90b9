// Stand-in for play-services-ads (not served): MobileAds, the SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** Nothing to start: the stand-in serves no ads. */
    public static void initialize(Context context) {
    }

    /**
     * Kept without a getter here, while the library has getRequestConfiguration.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
