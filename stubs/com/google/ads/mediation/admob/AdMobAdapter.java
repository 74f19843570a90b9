// Stand-in for play-services-ads (not served): AdMobAdapter, the key of AdMob's network extras
// (AdRequest.Builder.addNetworkExtrasBundle).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
