package com.google.ads.consent;

/** Stand-in for Google's consent SDK (part of the ad services, not rebuilt here): consent form events. */
public interface ConsentFormListener {
    /** The form loaded. */
    void a();

    /** The form closed with the user's choice. */
    void a(ConsentStatus status, Boolean userPrefersAdFree);

    /** The form failed. */
    void a(String reason);

    /** The form opened. */
    void b();
}
