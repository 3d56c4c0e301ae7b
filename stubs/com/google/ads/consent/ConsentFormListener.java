package com.google.ads.consent;

/** Stand-in for Google's consent SDK (part of the ad services, not rebuilt here): consent form events. */
public interface ConsentFormListener {
    /** The form loaded. */
    void onConsentFormLoaded();

    /** The form closed with the user's choice. */
    void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree);

    /** The form failed. */
    void onConsentFormError(String reason);

    /** The form opened. */
    void onConsentFormOpened();
}
