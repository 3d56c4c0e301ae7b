package com.mivario.morelikes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.Arrays;
import java.util.Random;
import java.util.TimeZone;

public class Kavi_FinalWinActivity extends AppCompatActivity implements com.stepstone.apprating.listener.RatingDialogListener {

    TextView userNameView;
    String userName;
    private AdView adView;
    Button getFollowersButton;
    private Handler handler = new Handler();
    int progress;
    private AlertDialog dialog;
    String adId;
    private InterstitialAd interstitialAd;
    private boolean interstitialVisible;
    private boolean personalizedAds;
    com.remoteconfig.core.ConfigFetcher configFetcher = new com.remoteconfig.core.ConfigFetcher();
    boolean isIndianUser;
    boolean showInIndia;
    Spinner followersSpinner;
    //Spinner data array
    private static final String[] FOLLOWER_COUNTS = {
            "10",
            "20",
            "50",
            "100",
            "200",
            "300",
            "400",
            "500",
            "600",
            "700",
            "800",
            "900",
            "1000"
    };
    String selectedFollowers;

    boolean hasAlreadyRate;
    SharedPreferences prefs;


    /*Progress Part*/

    private int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    // Facebook Banner Starts

    private void setupFacebookBanner() {

        RelativeLayout adContainer = findViewById(R.id.fbadsview);
        // Instantiate a Facebook banner view

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getApplicationContext(), AdIds.facebookBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();



        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                RelativeLayout adContainer = findViewById(R.id.fbadsview);

                Banner startAppBanner = new Banner(getApplicationContext());

                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

                adContainer.addView(startAppBanner, bannerParameters);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
    }

    private void setupProgressScreen() {

        setContentView(R.layout.kavi_progreso_layout);

        if(personalizedAds) {
            loadPersonalizedBanner();
        } else {
            loadNonPersonalizedBanner();
        }

        Button progress_continue_button = findViewById(R.id.progress_continue_button);
        progress_continue_button.setTextColor(getResources().getColor(R.color.kavi_colorWhite));
        progress_continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final TextView percent = findViewById(R.id.percent);
                final TextView tittle_action = findViewById(R.id.tittle_action);
                final ProgressBar progressBarCircle = findViewById(R.id.progressBarCircle);
                final  Button continue_button = findViewById(R.id.progress_continue_button);
                continue_button.setTextColor(getResources().getColor(R.color.kavi_colorWhite));
                continue_button.setEnabled(false);


                progressBarCircle.setVisibility(View.VISIBLE);
                progressBarCircle.setMax(100);


                progress = 0;
                final Runnable runnable = new Runnable() {
                    public void run() {

                        progress += 1;

                        if(progress < 100) {

                            continue_button.setVisibility(View.INVISIBLE);
                            progressBarCircle.setProgress(progress);
                            int percentage = progress*100/100;
                            percent.setText(percentage + " %");
                            handler.postDelayed(this, randomInRange(200,1300));

                            if(progress > 0 && progress < 21) {
                                tittle_action.setText(getApplicationContext().getString(R.string.connecting));
                            } else if(progress > 21 && progress < 61) {
                                tittle_action.setText(getApplicationContext().getString(R.string.starting_interaction));
                            } else if(progress > 61 && progress < 81) {
                                tittle_action.setText(getApplicationContext().getString(R.string.updating));
                            } else if(progress > 81 && progress < 101) {
                                tittle_action.setText(getApplicationContext().getString(R.string.finishing));
                            } else {
                                return;
                            }

                        } else {

                            tittle_action.setText(getApplicationContext().getString(R.string.press_continue_to_finish));
                            continue_button.setVisibility(View.VISIBLE);
                            continue_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showInterstitialThenFinish();
                                }
                            });
                            continue_button.setEnabled(true);
                            continue_button.setText(getApplicationContext().getString(R.string.go_back));
                            percent.setText("100 %");
                        }

                    }
                };
                handler.postDelayed(runnable, randomInRange(1000,4600));




            }
        });

        TextView tittle_action = findViewById(R.id.tittle_action);
        tittle_action.setText(getApplicationContext().getString(R.string.proceso_obtencion_followers));

    }
    
    private boolean isInIndia() {

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if(manager == null) {
            return false;
        }

        switch (manager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                // No SIM: decide by the TimeZone String
                String timeZoneId = TimeZone.getDefault().getID();

                Log.d("TIMEZONEID",  "" + timeZoneId);

                if (timeZoneId.equalsIgnoreCase("Asia/Kolkata")) {
                    return true;
                } else {
                    return false;
                }

            case TelephonyManager.SIM_STATE_READY:

                String networkCode = manager.getNetworkCountryIso();

                Log.d("NETWORKCODE", "" + networkCode);

                if(networkCode.equalsIgnoreCase("in")) {
                    return true;
                } else {
                    return false;
                }

            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return false;

            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return false;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return false;

            default: return false;
        }
    }
    
    private void showInterstitialThenFinish() {

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                if (personalizedAds) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle()).build());
                }

                // Creación del diálogo visual
                AlertDialog.Builder builder = new AlertDialog.Builder(Kavi_FinalWinActivity.this);

                builder.setTitle(getApplicationContext().getString(R.string.process_finished));
                builder.setMessage(getApplicationContext().getString(R.string.final_message));
                builder.setPositiveButton(getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (hasAlreadyRate) {
                            startActivity(new Intent(Kavi_FinalWinActivity.this, Kavi_MainActivity.class));

                        } else {
                            new com.stepstone.apprating.AppRatingDialog.Builder()
                                    .setPositiveButtonText(getApplicationContext().getString(R.string.feedback))
                                    .setNegativeButtonText(getApplicationContext().getString(R.string.later))
                                    .setNoteDescriptions(Arrays.asList(
                                            getApplicationContext().getString(R.string.awful),
                                            getApplicationContext().getString(R.string.bad),
                                            getApplicationContext().getString(R.string.good),
                                            getApplicationContext().getString(R.string.very_good),
                                            getApplicationContext().getString(R.string.excellent))) // List of labels when changing the ratings
                                    .setDefaultRating(5)
                                    .setTitle(getApplicationContext().getString(R.string.rate_this_app))
                                    .setDescription(getApplicationContext().getString(R.string.ayudeamejorar))
                                    .setHint(getApplicationContext().getString(R.string.comenta))
                                    .create(Kavi_FinalWinActivity.this)
                                    .show();
                        }
                    }
                });
                builder.show();

            }
        });

        Log.d("SHOW", "" + interstitialVisible);

        isIndianUser = isInIndia();

        if(isIndianUser) {
            if (!showInIndia) {
                interstitialVisible = false;
            }
        }

        if (interstitialVisible) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Kavi_FinalWinActivity.this);

            builder.setTitle(getApplicationContext().getString(R.string.almost_done));
            builder.setMessage(getApplicationContext().getString(R.string.please));
            builder.setCancelable(false);
            builder.setPositiveButton(getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (personalizedAds) {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        } else {
                            interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle()).build());
                        }

                        // Creación del diálogo visual
                        AlertDialog.Builder builder = new AlertDialog.Builder(Kavi_FinalWinActivity.this);

                        builder.setTitle(getApplicationContext().getString(R.string.process_finished));
                        builder.setMessage(getApplicationContext().getString(R.string.final_message));
                        builder.setPositiveButton(getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if (hasAlreadyRate) {
                                    startActivity(new Intent(Kavi_FinalWinActivity.this, Kavi_MainActivity.class));

                                } else {
                                    new com.stepstone.apprating.AppRatingDialog.Builder()
                                            .setPositiveButtonText(getApplicationContext().getString(R.string.feedback))
                                            .setNegativeButtonText(getApplicationContext().getString(R.string.later))
                                            .setNoteDescriptions(Arrays.asList(
                                                    getApplicationContext().getString(R.string.awful),
                                                    getApplicationContext().getString(R.string.bad),
                                                    getApplicationContext().getString(R.string.good),
                                                    getApplicationContext().getString(R.string.very_good),
                                                    getApplicationContext().getString(R.string.excellent))) // List of labels when changing the ratings
                                            .setDefaultRating(5)
                                            .setTitle(getApplicationContext().getString(R.string.rate_this_app))
                                            .setDescription(getApplicationContext().getString(R.string.ayudeamejorar))
                                            .setHint(getApplicationContext().getString(R.string.comenta))
                                            .create(Kavi_FinalWinActivity.this)
                                            .show();

                                }
                            }
                        });
                        builder.show();
                    }

                }
            });
            builder.setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog = builder.create();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                }
            }, 20);
            dialog.show();

            // Control del botón.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

        } else {

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialAd.getAdListener().onAdClosed();
            }

        }

    }

    @Override
    public void onNegativeButtonClicked() {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasAlreadyRate", false);
        editor.apply();

        startActivity(new Intent(Kavi_FinalWinActivity.this, Kavi_MainActivity.class));

    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {

        if(rating <= 3) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Kavi_FinalWinActivity.this);

            builder.setTitle(getApplicationContext().getString(R.string.thank_you));
            builder.setMessage(getApplicationContext().getString(R.string.thank_for_feedback));
            builder.setPositiveButton(getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    startActivity(new Intent(Kavi_FinalWinActivity.this, Kavi_MainActivity.class)

                    );
                }
            });
            builder.show();


        } else {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            LinkUtils.openMarketOrWeb(Kavi_FinalWinActivity.this, "market://details?id=" + getPackageName(), url);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasAlreadyRate", true);
        editor.apply();
    }

    @Override
    public void onNeutralButtonClicked() {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasAlreadyRate", false);
        editor.apply();

        startActivity(new Intent(Kavi_FinalWinActivity.this, Kavi_MainActivity.class)

        );

    }

    // Banner Starts

    public void loadNonPersonalizedBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle()).build();
        adView.loadAd(adRequest);
    }

    public void loadPersonalizedBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public Bundle nonPersonalizedAdsBundle() {

        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kavi_process_final_activity);

        //Facebook ad starts

        setupFacebookBanner();

        //Facebook ad ends

        progress = 0;

        userName = getIntent().getExtras().getString("userName");

        userNameView = findViewById(R.id.user_name);

        userNameView.setText(userName);

        personalizedAds = (Boolean) getIntent().getSerializableExtra("personalizedAds");

        interstitialAd = new InterstitialAd(this);

        showInIndia = true;

        interstitialVisible = true;

        isIndianUser = false;

        getFollowersButton = findViewById(R.id.get_followers_button2);

        getFollowersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Creación del diálogo visual
                AlertDialog.Builder builder = new AlertDialog.Builder(Kavi_FinalWinActivity.this);

                builder.setTitle(getApplicationContext().getString(R.string.confirmation_title));
                builder.setMessage(getApplicationContext().getString(R.string.confirmation_question1) + " " + selectedFollowers + " " + getApplicationContext().getString(R.string.confirmation_question2) + " " + userName + " " + getApplicationContext().getString(R.string.confirmation_question3));
                builder.setCancelable(false);
                builder.setPositiveButton(getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setupProgressScreen();
                    }
                });
                builder.setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog = builder.create();
                dialog.show();

            }
        });



        com.remoteconfig.core.ConfigListener callback = new com.remoteconfig.core.ConfigListener() {

            @Override
            public void onConfigFetched() {
                com.remoteconfig.core.FetchedConfig fc = configFetcher.getConfig();
                if (fc.isFetched()) {
                    adId = fc.getString("adId", "");
                     if(adId != null && !adId.isEmpty()) {
                         interstitialAd = new InterstitialAd(Kavi_FinalWinActivity.this);
                         interstitialAd.setAdUnitId(adId);
                    } else {
                         interstitialAd = new InterstitialAd(Kavi_FinalWinActivity.this);
                         interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                     }

                    interstitialVisible = configFetcher.getConfig().getBoolean("isVisible", true);
                    showInIndia = configFetcher.getConfig().getBoolean("showInd", true);

                    if(personalizedAds) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle()).build());
                    }

                     Log.d("INCENTIVACION", "--------------" + adId);
                     Log.d("INCENTIVACION", "--------------" + interstitialVisible);

                } else {
                    interstitialAd = new InterstitialAd(Kavi_FinalWinActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                    interstitialVisible = false;
                    if(personalizedAds) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle()).build());
                    }
                }


            }
        };

        configFetcher.fetch(this, getResources().getString(R.string.dev_id), callback, false);




        //Spinner
        //Initializing Spinner with adapter String
        // Spinner element
        followersSpinner = findViewById(R.id.number_followers_text_field);

        // Spinner Adapter

        ArrayAdapter<String> adapter = new ArrayAdapter<>(Kavi_FinalWinActivity.this, R.layout.kavi_spinner_item_layout, FOLLOWER_COUNTS);
        adapter.setDropDownViewResource(R.layout.kavi_spinner_item_layout);
        followersSpinner.setAdapter(adapter);

        // Spinner on item selected Listener
        followersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 1 :
                        selectedFollowers = "20";
                        break;
                    case 2 :
                        selectedFollowers = "50";
                        break;
                    case 3 :
                        selectedFollowers = "100";
                        break;
                    case 4 :
                        selectedFollowers = "200";
                        break;
                    case 5 :
                        selectedFollowers = "300";
                        break;
                    case 6 :
                        selectedFollowers = "400";
                        break;
                    case 7 :
                        selectedFollowers = "500";
                        break;
                    case 8 :
                        selectedFollowers = "600";
                        break;
                    case 9 :
                        selectedFollowers = "700";
                        break;
                    case 10 :
                        selectedFollowers = "800";
                        break;
                    case 11 :
                        selectedFollowers = "900";
                        break;
                    case 12 :
                        selectedFollowers = "1000";
                        break;
                    default :
                        selectedFollowers = "10";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Initializing Spinner with adapter String End

        if(personalizedAds) {

            loadPersonalizedBanner();

        } else {

            loadNonPersonalizedBanner();

        }


        // hasAlreadyRate is used to detect if the user has already rated
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        hasAlreadyRate = false;
        if(prefs.getBoolean("hasAlreadyRate", hasAlreadyRate)) {
            hasAlreadyRate = prefs.getBoolean("hasAlreadyRate", hasAlreadyRate);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kavi_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String url2 = "market://details?id=" + getPackageName();

        if (id == R.id.politica_privacidad) {

            LinkUtils.openUrl(Kavi_FinalWinActivity.this, "https://privacy-policy.example/");
        }
        else if (id == R.id.valoranos) {

            LinkUtils.openMarketOrWeb(Kavi_FinalWinActivity.this,url2,url);
        }
        return super.onOptionsItemSelected(item);
    }



}
