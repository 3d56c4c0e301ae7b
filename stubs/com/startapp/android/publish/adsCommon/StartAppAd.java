package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): interstitials. There is no ad
 * network here, so a request shows nothing and is only logged.
 */
public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "interstitial requested; no ad network here");
    }
}
