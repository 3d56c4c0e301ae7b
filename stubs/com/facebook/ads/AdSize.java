package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): banner sizes.
 */
public final class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    /**
     * No width or height is kept, unlike the real AdSize.
     */
    private AdSize() {
    }
}
