// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): ConsentForm.
// The stand-in never has a form to load, so no instance exists.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
