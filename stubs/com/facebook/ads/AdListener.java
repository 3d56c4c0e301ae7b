package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): banner events.
 */
public interface AdListener {
    /** The ad loaded. */
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    /** The ad failed to load. */
    void a(Ad ad, AdError error);
}
