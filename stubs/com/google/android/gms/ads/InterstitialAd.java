package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a full-screen ad. It reaches no
 * network: with an ad unit a load succeeds at once, and showing a loaded ad opens it and closes it
 * again, each event posted on the main looper to the listener set by then.
 */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        // No onAdLoaded event follows, unlike Google's, which loads in the background and reports
        // the result to the listener.
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null) listener.onAdOpened();
        });
        mainHandler.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
