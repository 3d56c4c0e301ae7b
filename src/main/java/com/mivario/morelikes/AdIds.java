package com.mivario.morelikes;

/**
 * Ad ids read by the Facebook banner and interstitial code. The fields are public and non-final,
 * so any code can replace them at runtime.
 */
public class AdIds {
    /**
     * Fill these in using the IDs you have gathered.
     */

    public static String appIdPrimary = "YOUR_PRIMARY_APP_ID";
    public static String appIdSecondary = "YOUR_SECONDARY_APP_ID";

    /* Facebook */
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String facebookBannerPlacementId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialPlacementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
}
