/*
 * Counts calls and, on every interstitialThreshold-th call, loads a Facebook interstitial that
 * shows itself as soon as it has loaded. If the load fails, it shows a StartApp ad instead. The
 * counter and threshold are static, so the count is shared by every caller in the process and
 * carries over between screens.
 */
package com.mivario.morelikes;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class InterstitialAdHelper {
    /**
     * With the default of 1, every call loads an ad: the counter goes from 0 to 1, equals the
     * threshold and is reset to 0.
     */
    public static int interstitialThreshold = 1;
    public static int interstitialCounter = 0;

    /** Show a Facebook interstitial every threshold-th call, falling back to StartApp on error. */
    public static void maybeShowInterstitial(
            final Context context) {
        interstitialCounter += 1;

        // The test uses equality, so the counter must be reset each time it matches. With a
        // threshold of 3, the 3rd, 6th and 9th calls load an ad.
        if (interstitialCounter == interstitialThreshold) {

            final InterstitialAd interstitialAd = new InterstitialAd(context, AdIds.facebookInterstitialPlacementId);
            // Resetting before the load starts means the next cycle counts from zero whether or
            // not this ad arrives.
            interstitialCounter = 0;

            interstitialAd.setAdListener(
                    new InterstitialAdListener() {
                        // Display waits for the asynchronous load started by loadAd below, so the
                        // listener has to be attached before that call.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError e) {
                            // The load error replaces the Facebook ad with a StartApp ad shown
                            // through the same context.
                            StartAppAd.showAd(context);
                        }
                    });

            interstitialAd.loadAd();
        }
    }
}
