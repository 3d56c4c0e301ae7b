package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): why an ad did
 * not load. There is no ad network here, so every load ends in this error.
 */
public class AdError {
    static final AdError NO_NETWORK = new AdError("No ad network here: no fill");

    /**
     * Only a message here; the real AdError also carries a code.
     */
    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
