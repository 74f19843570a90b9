/*
 * Runs when a consent form shown by ConsentListener is dismissed: it hands control back through
 * the manager's resultCallback, then asks the User Messaging Platform to load a fresh form with
 * ConsentListener handling the outcome, so show and dismiss can repeat while the status stays
 * REQUIRED.
 */
package app.imaging;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Shared manager; its consentInformation, resultCallback and activity are all read in the
     * callback.
     */
    public final ConsentManager manager;

    public ConsentFormDismissListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        ConsentInformation consentInformation = consentManager.consentInformation;
        if (consentInformation == null) {
            // The ConsentManager constructor assigns consentInformation before it creates any
            // listener, so this branch runs only if the field is null, and it throws before
            // resultCallback runs.
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        } else {
            // resultCallback runs whatever the status.
            if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                consentManager.resultCallback.invoke();
            } else {
                consentManager.resultCallback.invoke();
            }
            // A new form is then loaded. onConsentFormLoadSuccess shows it only while consent is
            // still REQUIRED, and otherwise calls resultCallback a second time.
            ConsentListener successListener = new ConsentListener(consentManager);
            ConsentListener failureListener = new ConsentListener(consentManager);
            // The activity is the context the form loads in, and each outcome ends in
            // ConsentListener, which either shows the form again or calls resultCallback.
            UserMessagingPlatform.loadConsentForm(consentManager.activity, successListener, failureListener);
        }
    }
}
