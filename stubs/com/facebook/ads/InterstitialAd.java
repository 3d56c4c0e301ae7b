package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a full-screen
 * ad. There is no ad network here, so every load answers with the error callback, posted on the
 * main looper, and nothing shows.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Drops context and placementId, which the real ad uses to load.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_NETWORK);
        });
    }

    /** Shows the ad if one loaded; none does here. */
    public boolean show() {
        return false;
    }
}
