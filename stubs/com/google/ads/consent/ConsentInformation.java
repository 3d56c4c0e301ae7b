package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK (part of the ad services, not rebuilt here). It reaches no
 * server: the status is the one the consent form stored for this app, UNKNOWN until then, and the
 * location is unknown.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** The app's one instance. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /** Looks up the consent status; the answer is posted on the main looper. */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0) {
                listener.onFailedToUpdateConsentInfo("No publisher id given");
            } else {
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name())));
            }
        });
    }

    /** Whether the request is in the EEA or its location unknown; with no location lookup here, it is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /**
     * Only code in this package can set the status here, unlike the Consent SDK, whose
     * ConsentInformation has a public setConsentStatus.
     */
    void store(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }
}
