package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the banner view that layouts
 * inflate. There is no ad network here, so a load brings nothing to show.
 */
public class AdView extends View {
    /**
     * A plain View here, where Google's AdView is a ViewGroup.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
