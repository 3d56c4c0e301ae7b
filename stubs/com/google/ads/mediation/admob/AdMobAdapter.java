package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the AdMob adapter, which keys
 * the network extras of an ad request.
 */
public final class AdMobAdapter {
}
