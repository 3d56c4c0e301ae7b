/*
 * Main screen. It shows a Facebook banner that falls back to StartApp, asks the Google consent SDK
 * whether ads may be personalized, and loads an AdMob banner and interstitial to match. The
 * personalizedAds field is read by every ad request here and is passed on to the next screen. On
 * first launch it stores a preference flag and opens the intro slides. A remote config fetch
 * chooses the AdMob app id and interstitial unit, falling back to string resources. The button
 * checks the user name, asks for confirmation, then either shows the loaded interstitial or opens
 * Kavi_FinalWinActivity directly.
 */
package com.mivario.morelikes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.remoteconfig.core.ConfigFetcher;
import com.remoteconfig.core.ConfigListener;
import com.startapp.android.publish.ads.banner.Banner;

import java.net.MalformedURLException;
import java.net.URL;

public class Kavi_MainActivity extends AppCompatActivity {

    /*
     * Consent form
     */
    ConsentForm consentForm;
    /**
     * AdMob banner taken from the layout; each load*Banner call looks it up again and assigns it
     * here.
     */
    private AdView adView;

    /**
     * Starts false, so ad requests carry the non-personalized extras until a consent callback sets
     * it to true.
     */
    boolean personalizedAds;
    /**
     * Publisher ids sent with the consent status request in onCreate.
     */
    public String publisherIds[];
    Button get_followers_button;
    EditText userIdField;
    /**
     * Remote config client; the result of its fetch decides which AdMob ids are used.
     */
    ConfigFetcher remoteSettings = new ConfigFetcher();
    /**
     * Holds the most recent confirmation dialog built by the button's click handler.
     */
    private AlertDialog alertDialog;
    /**
     * Created in onCreate without an ad unit, then replaced in the config callback by an instance
     * with a unit id and a load request. The click flow uses whichever instance is current.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Adds a Facebook banner to the fbadsview container and starts loading it. On error, the same
     * container also gets a horizontally centered StartApp banner. Each call also counts once
     * toward the shared interstitial threshold, which at the default threshold of 1 loads a
     * Facebook interstitial every time.
     */
    private void loadFacebookBanner() {

        RelativeLayout adContainer = findViewById(R.id.fbadsview);

        // AdSize.BANNER_HEIGHT_50 fixes the banner at 50 dp tall.
        final com.facebook.ads.AdView banner = new com.facebook.ads.AdView(getApplicationContext(), AdIds.facebookBannerPlacementId, AdSize.BANNER_HEIGHT_50);

        adContainer.addView(banner);
        banner.loadAd();

        // Set a listener to get notified on changes or when the user interact with the ad.
        banner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to a StartApp banner

                RelativeLayout adContainer = findViewById(R.id.fbadsview);

                Banner startAppBanner = new Banner(getApplicationContext());

                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Both dimensions are WRAP_CONTENT, so the banner keeps its natural size and this
                // rule only centers it horizontally.
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // Add the Banner to the UI
                adContainer.addView(startAppBanner, bannerParameters);
            }
        });

        // Called from onCreate, so every creation of this screen counts once toward the
        // interstitial threshold.
        InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
    }

    /**
     * Asks AdMob for a non-personalized banner by attaching the npa extras to the AdMob adapter.
     */
    public void loadNonPersonalizedBanner() {
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build();
        adView.loadAd(adRequest);
    }

    /**
     * The same banner request without extras, so AdMob may serve personalized ads.
     */
    public void loadPersonalizedBanner() {
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Returns a new Bundle on each call; npa set to "1" is the AdMob adapter flag that requests
     * non-personalized ads.
     */
    public Bundle nonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Present the Consent Android SDK form to the user
     */
    protected void showConsentForm() {
        // Needs consentForm to be built and loaded; its only caller is onConsentFormLoaded.
        consentForm.show();
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a non-cancelable Yes/No dialog. Only Yes
        // finishes the activity, and the base onBackPressed is never called.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        String title = "Do you want to Exit?";
        String positive = "Yes";


        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(title);


        dialogBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Kavi_MainActivity.this.finish();
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // This local dialog is separate from the alertDialog field.
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadFacebookBanner and the findViewById calls below look
        // up their views.
        setContentView(R.layout.kavi_activity_main);


        // Registers the given device hash so that Facebook Audience Network serves test ads to
        // that device.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        loadFacebookBanner();


        // Gives the click handler a non-null instance even if the config callback has not run yet.
        // It has no ad unit and is never loaded, so isLoaded is false and a confirm goes straight
        // to the next screen.
        mInterstitialAd = new InterstitialAd(this);


        publisherIds = new String[]{"YOUR_ADMOB_PUBLISHER_ID"};
        // The update completes asynchronously. Its listener either sets personalizedAds or, for an
        // unknown status, may build and load a consent form.
        ConsentInformation.getInstance(getApplicationContext()).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // PERSONALIZED sets the flag to true and NON_PERSONALIZED sets it to false.
                // UNKNOWN outside the EEA leaves it unchanged.
                switch (consentStatus) {
                    case PERSONALIZED:
                        personalizedAds = true;
                        break;
                    case NON_PERSONALIZED:
                        personalizedAds = false;
                        break;
                    case UNKNOWN:
                        ConsentInformation consentInformation = ConsentInformation.getInstance(Kavi_MainActivity.this);
                        // The form is built only when the user is in the EEA or their location
                        // cannot be determined.
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                            // If the URL were malformed, the exception would be printed and null
                            // passed to the builder.
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://privacy-policy.example/");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // The form offers both the personalized and the non-personalized
                            // option; its listener shows the form once loading finishes.
                            consentForm = new ConsentForm.Builder(Kavi_MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            //We have a consentForm!
                                            Log.d("SplashScreen", "Consent consentForm Loaded ");

                                            // Calling show from this callback guarantees the form
                                            // has finished loading.
                                            showConsentForm();
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean consentOnline) {
                                            //We have answered the consentForm
                                            Log.d("SplashScreen", "Consent consentForm Closed ");
                                        }

                                        @Override
                                        public void onConsentFormError(String s) {
                                            //There was an error with the consentForm
                                            Log.d("ERROR222", s);
                                            // A form error leaves later ad requests
                                            // non-personalized.
                                            personalizedAds = false;
                                        }


                                        @Override
                                        public void onConsentFormOpened() {
                                            //The consentForm was opened
                                            Log.d("SplashScreen", "Consent consentForm opened ");

                                        }


                                    }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

                            // Loading is asynchronous; onConsentFormLoaded then displays the form.
                            consentForm.load();

                        }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {

                // If the update fails, personalizedAds keeps its current value.
                Log.d("ERROR", s);
            }
        });


        // Reads personalizedAds as it stands when onCreate reaches this line. That is false unless
        // the consent listener has already set it to true.
        if (personalizedAds) {
            loadPersonalizedBanner();


        } else {

            loadNonPersonalizedBanner();

        }

        // The private "prefs" file stores the one-time intro flag.
        final SharedPreferences shPref = getSharedPreferences("prefs", MODE_PRIVATE);
        boolean hasSeenIntro = shPref.getBoolean("hasSeeAppIntro", false);
        if (hasSeenIntro) {
            // do nothing
        } else {

            // The flag is saved before the intro starts, so the slides open only on the first
            // launch, even if the user leaves the intro early.
            SharedPreferences.Editor editor = shPref.edit();
            editor.putBoolean("hasSeeAppIntro", true);
            editor.apply();

            Intent startPresentation = new Intent(this, Kavi_PresentationActivity.class);
            this.startActivity(startPresentation);

        }

        // Fetches remote settings keyed by the dev_id resource. The callback sets up AdMob from
        // either the fetched values or the string resources.
        remoteSettings.fetch(this, getResources().getString(R.string.dev_id), new ConfigListener() {
            @Override
            public void onConfigFetched() {
                // When no remote values were fetched, the else branch takes the app id and ad unit
                // from resources only.
                if (remoteSettings.getConfig().isFetched()) {
                    // The null default lets a missing appId fall back to the idapp resource.
                    String appId = remoteSettings.getConfig().getString("appId", null);
                    if (appId == null) {
                        appId = getString(R.string.idapp);
                    }
                    MobileAds.initialize(Kavi_MainActivity.this, appId);

                    // The default is an empty string. A null or empty value falls back to the
                    // interstitial_ad_unit_id resource.
                    String adId = remoteSettings.getConfig().getString("adId", "");
                    if (adId != null && !adId.isEmpty()) {
                        // Both branches replace the instance created in onCreate, so any listener
                        // set on the old instance is not carried over.
                        mInterstitialAd = new InterstitialAd(Kavi_MainActivity.this);
                        mInterstitialAd.setAdUnitId(adId);
                    } else {
                        mInterstitialAd = new InterstitialAd(Kavi_MainActivity.this);
                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                    }
                    // Uses the same consent check as the banners: no extras when personalized, the
                    // npa extras otherwise.
                    if (personalizedAds) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    } else {
                        mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build());
                    }
                } else {
                    // Without fetched config, both the AdMob app id and the ad unit come from
                    // resources.
                    MobileAds.initialize(Kavi_MainActivity.this, getString(R.string.idapp));
                    mInterstitialAd = new InterstitialAd(Kavi_MainActivity.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                    if (personalizedAds) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    } else {
                        mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build());
                    }
                }
            }
        }, false);

        get_followers_button = findViewById(R.id.get_followers_button);
        userIdField = findViewById(R.id.userid_text_field);


        get_followers_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so a name made only of spaces
                // passes this check.
                if (userIdField.getText().toString().matches("")) {
                    DialogUtils.showMessageDialog(Kavi_MainActivity.this, "Info", "user name cannot be empty", "OK");
                } else {
                    // Builds a non-cancelable confirmation dialog; only the positive button
                    // continues.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Kavi_MainActivity.this);
                    alertDialog.setTitle(getApplicationContext().getString(R.string.info));
                    alertDialog.setMessage(getApplicationContext().getString(R.string.alert_message_user_name));
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(getApplicationContext().getString(R.string.get_followers_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // If the interstitial has loaded, it is shown and navigation happens
                            // from its listener. Otherwise the next screen opens right away.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent i = new Intent(Kavi_MainActivity.this, Kavi_FinalWinActivity.class);
                                String name = "" + userIdField.getText();
                                Log.d("NAME", name);
                                // Kavi_FinalWinActivity receives the name under "userName" and the
                                // consent flag under "personalizedAds".
                                i.putExtra("userName", userIdField.getText().toString());
                                i.putExtra("personalizedAds", personalizedAds);
                                startActivity(i);

                            }
                            // Set on every confirm tap, replacing any earlier listener on the
                            // current instance. It decides what happens when the ad opens and when
                            // it closes.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Load the next interstitial.
                                    if (personalizedAds) {
                                        // Reloads with the same consent choice, so a later confirm
                                        // can show a fresh interstitial.
                                        mInterstitialAd.loadAd(new AdRequest.Builder()
                                                .build());
                                    } else {
                                        mInterstitialAd.loadAd(new AdRequest.Builder()
                                                .addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras())
                                                .build());
                                    }
                                    Intent i = new Intent(Kavi_MainActivity.this, Kavi_FinalWinActivity.class);
                                    i.putExtra("userName", userIdField.getText().toString());
                                    i.putExtra("personalizedAds", personalizedAds);
                                    // Reuses the Kavi_FinalWinActivity opened with the ad.
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);


                                }

                                @Override
                                public void onAdOpened() {
                                    Log.d("mInterstitialAd", "onAdOpened  ");
                                    // Dispatches a BACK key-down to this activity with no matching
                                    // key-up.
                                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                                    Intent i = new Intent(Kavi_MainActivity.this, Kavi_FinalWinActivity.class);
                                    String name = "" + userIdField.getText();
                                    Log.d("NAME", name);
                                    i.putExtra("userName", userIdField.getText().toString());
                                    i.putExtra("personalizedAds", personalizedAds);

                                    // Opens the next screen as soon as the ad opens, with the same
                                    // extras as the direct path, so the user reaches it before the
                                    // ad closes.
                                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK );

                                    startActivity(i);


                                }
                            });
                        }
                    });
                    // The back button only closes the dialog.
                    alertDialog.setNegativeButton(getApplicationContext().getString(R.string.back), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}});

                    // The dialog is stored in the field so the activity keeps a reference to the
                    // latest one shown.
                    Kavi_MainActivity.this.alertDialog = alertDialog.create();
                    Kavi_MainActivity.this.alertDialog.show();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kavi_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Both the web link and the market: link point to the running package name.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String linkParaApps = "market://details?id=" + getPackageName();

        if (id == R.id.politica_privacidad) {
            // Opens the privacy policy page, the same address the consent form uses.
            LinkUtils.openUrl(this, "https://privacy-policy.example/");
        }
        if (id == R.id.valoranos) {
            LinkUtils.openMarketOrWeb(this, linkParaApps, link);
        }
        // Returning the base result keeps the default handling for items not matched above.
        return super.onOptionsItemSelected(item);
    }

}
