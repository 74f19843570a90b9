/*
 * Handles a tap on one rate-dialog button by writing to the rater's shared preferences and, for
 * the rate button, opening a store page through the rater's activity. Each button gets its own
 * instance, and kind picks the branch in onClick.
 */
package app.portrait;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate dialog's buttons, told apart by kind: 0 rate now (opens the app's store page and stops
 * asking), 1 remind me later (the prompt returns 3 days after now), 2 no thanks (stops asking).
 */
public final class RateClickListener implements DialogInterface.OnClickListener {
    public final AppRater rater;
    public final int kind;

    public RateClickListener(AppRater rater, int kind) {
        this.rater = rater;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Remind-later only records the tap time and returns early, so showRater is left
        // untouched.
        if (kind == 1) {
            rater.prefs.edit().putLong("lastRemindMeLater", System.currentTimeMillis()).apply();
            return;
        }
        // Reached for kinds 0 and 2 and any other value. showRater is cleared before any store
        // page opens, so it stays off whatever startActivity does.
        rater.prefs.edit().putBoolean("showRater", false).apply();
        if (kind == 0) {
            String id = rater.activity.getPackageName();
            // The market scheme needs a store app; without one, ActivityNotFoundException sends
            // the same package id to the web page instead.
            try {
                rater.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                rater.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }
    }
}
