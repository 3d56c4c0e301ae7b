package com.google.ads.consent;

/** Stand-in for Google's consent SDK (part of the ad services, not rebuilt here): the status lookup's answer. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);

    /** The lookup failed. */
    void onFailedToUpdateConsentInfo(String reason);
}
