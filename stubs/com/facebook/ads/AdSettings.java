package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): ad settings.
 */
public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    /** Adds a test device by its hash. */
    public static void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
