package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): ad settings.
 * With no ad network here, a test device changes nothing.
 */
public final class AdSettings {
    private AdSettings() {
    }

    /** Adds a test device by its hash. */
    public static void addTestDevice(String deviceHash) {
    }
}
