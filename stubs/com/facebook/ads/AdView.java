package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a banner view.
 * There is no ad network here, so every request answers with the error callback, posted on the
 * main looper as a network answer would come later.
 */
public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * Drops placementId and size, which the real view uses to request its banner.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Requests a banner. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_NETWORK);
        });
    }
}
