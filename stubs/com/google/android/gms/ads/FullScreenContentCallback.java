// Stand-in for play-services-ads (not served): FullScreenContentCallback. Like the real one, an
// event does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
