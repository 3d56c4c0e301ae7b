package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): a banner. It reaches no network
 * and shows a banner-sized placeholder.
 */
public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinWidth((int) (320 * density));
        setMinHeight((int) (50 * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
        setTextColor(Color.WHITE);
        setText("Ad");
    }
}
