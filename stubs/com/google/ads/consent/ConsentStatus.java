package com.google.ads.consent;

/** Stand-in for Google's consent SDK (part of the ad services, not rebuilt here): consent states. */
public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
