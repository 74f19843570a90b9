/*
 * Starts the consent flow as soon as it is constructed: it builds request parameters that do not
 * tag the user as under the age of consent, fetches the activity's consent information, and
 * requests an update whose outcome ConsentListener handles.
 */
package app.imaging;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.pellania.portraitmode.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentManager {
    /**
     * Set by ConsentListener when a form loads; null until then.
     */
    public ConsentForm consentForm;
    public final MainActivity activity;
    public final Function0 resultCallback;
    public final ConsentInformation consentInformation;

    public ConsentManager(MainActivity activity, GdprConsentAction callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.resultCallback = callback;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
        // The field is assigned before the request, since every listener reads consentInformation
        // when the update returns.
        consentInformation.requestConsentInfoUpdate(this.activity, params, new ConsentListener(this), new ConsentListener(this));
    }
}
