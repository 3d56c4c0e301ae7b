package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): banner events.
 */
public interface AdListener {
    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);
}
