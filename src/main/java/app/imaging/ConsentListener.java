/*
 * Drives the consent flow once the manager's info request returns. On update success it loads a
 * form when one is available, on form load it shows the form only while the status is REQUIRED,
 * and on either failure it calls resultCallback at once. A shown form hands off to
 * ConsentFormDismissListener, which calls resultCallback and loads a form again, so the two
 * classes can loop until the status leaves REQUIRED.
 */
package app.imaging;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves all four consent callbacks. Every path that does not show a form ends in
 * resultCallback, so the caller always gets to continue.
 */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    /**
     * Manager whose consentInformation, consentForm, activity and resultCallback are shared by all
     * four callbacks.
     */
    public final ConsentManager manager;

    public ConsentListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNull(form);
        // The form is stored before the status check, so manager.consentForm holds the latest
        // loaded form even when it is not shown.
        manager.consentForm = form;
        ConsentInformation info = manager.consentInformation;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // The form is shown only when consent is required.
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentForm consentForm = manager.consentForm;
            if (consentForm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentForm");
                throw null;
            }
            ConsentFormDismissListener listener = new ConsentFormDismissListener(manager);
            // No resultCallback here: the dismiss listener calls it once the user closes the form.
            consentForm.show(manager.activity, listener);
            return;
        }
        manager.resultCallback.invoke();
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        ConsentManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // The load error is not inspected; the caller continues as if no form were needed.
        manager.resultCallback.invoke();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ConsentManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // The update error is not inspected either; the caller continues without any form being
        // loaded.
        manager.resultCallback.invoke();
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        ConsentInformation info = manager.consentInformation;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (info.isConsentFormAvailable()) {
            ConsentListener successListener = new ConsentListener(manager);
            ConsentListener failureListener = new ConsentListener(manager);
            // The same class handles the load result, so control comes back to
            // onConsentFormLoadSuccess or onConsentFormLoadFailure above.
            UserMessagingPlatform.loadConsentForm(manager.activity, successListener, failureListener);
        } else {
            manager.resultCallback.invoke();
        }
    }
}
