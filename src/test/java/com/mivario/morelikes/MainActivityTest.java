/*
 * Tests the main screen under Robolectric with no settings served by default. Each test starts the
 * screen from a launcher intent and idles the main looper so the posted answers of the ads and the
 * consent form arrive, then drives the name field, dialogs and menu, checking started intents
 * through ScreenHelper. Consent choices are stored and read by later starts within a test, and the
 * static interstitial counter is shared across tests, so it is reset after each.
 */
package com.mivario.morelikes;

import static com.mivario.morelikes.ScreenHelper.awaitInterstitialUnit;
import static com.mivario.morelikes.ScreenHelper.click;
import static com.mivario.morelikes.ScreenHelper.idle;
import static com.mivario.morelikes.ScreenHelper.lastOpenedPage;
import static com.mivario.morelikes.ScreenHelper.lastStarted;
import static com.mivario.morelikes.ScreenHelper.latestDialog;
import static com.mivario.morelikes.ScreenHelper.serveSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.remoteconfig.core.ConfigFetcher;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * No settings file, so the interstitial unit comes from resources unless a test serves its
     * own.
     */
    @Before
    public void noSettings() throws Exception {
        serveSettings(null);
    }

    @After
    public void resetHelper() {
        // These statics outlive each test in the shared class loader; restoring threshold 1 and
        // counter 0 keeps one test's counting from reaching the next.
        InterstitialAdHelper.interstitialThreshold = 1;
        InterstitialAdHelper.interstitialCounter = 0;
    }

    /** Starts the main screen as the launcher does and lets its posted answers come. */
    private static Kavi_MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Kavi_MainActivity activity = Robolectric.buildActivity(Kavi_MainActivity.class, launch).setup().get();
        // Idling runs the consent form's posted load and the ads' posted answers, so the screen is
        // settled when returned.
        idle();
        return activity;
    }

    private static void enterName(Kavi_MainActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.userid_text_field)).setText(name);
        // Idling after the click lets the resulting dialog appear.
        activity.findViewById(R.id.get_followers_button).performClick();
        idle();
    }

    @Test
    public void startShowsTheStartAppBannerBesideTheFacebookOne() {
        RelativeLayout ads = start().findViewById(R.id.fbadsview);
        // Index 0 is the Facebook banner, index 1 the StartApp one added beside it.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertTrue(ads.getChildAt(1) instanceof Banner);
    }

    @Test
    public void emptyNameGetsAMessageAndNoNewScreen() {
        Kavi_MainActivity activity = start();
        enterName(activity, "");
        assertEquals("user name cannot be empty", shadowOf(latestDialog()).getMessage());
        assertNull(lastStarted(Kavi_FinalWinActivity.class));
    }

    @Test
    public void confirmedNameOpensTheSecondScreenBeforeAnyInterstitialLoads() throws Exception {
        // A socket on a free port that never answers keeps the settings fetch pending, so no
        // interstitial can load; confirming must still open the second screen at once, with
        // personalizedAds false since no consent was chosen.
        try (ServerSocket silentServer = new ServerSocket(0)) {
            System.setProperty(ConfigFetcher.BASE_URL_PROPERTY, "http://localhost:" + silentServer.getLocalPort() + "/");
            Kavi_MainActivity activity = start();
            enterName(activity, "alice");
            click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
            Intent second = lastStarted(Kavi_FinalWinActivity.class);
            assertEquals("alice", second.getStringExtra("userName"));
            assertFalse(second.getBooleanExtra("personalizedAds", true));
        }
    }

    @Test
    public void confirmWithLoadedInterstitialShowsItAndMovesOnFromItsListener() throws Exception {
        serveSettings("{\"appId\": \"app-1\", \"adId\": \"unit-from-settings\"}");
        Kavi_MainActivity activity = start();
        assertEquals("unit-from-settings", awaitInterstitialUnit(activity, "mInterstitialAd"));
        enterName(activity, "bob");
        // No idle after this click: the second screen must wait for the shown ad, and only idling
        // lets its listener start it.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull("not before the ad opens", lastStarted(Kavi_FinalWinActivity.class));
        idle();
        Intent second = lastStarted(Kavi_FinalWinActivity.class);
        assertEquals("bob", second.getStringExtra("userName"));
        // Both flags must be set; the mask ignores any other flags on the intent.
        int reuse = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals("on close, the screen opened with the ad is reused", reuse, second.getFlags() & reuse);
    }

    @Test
    public void withoutSettingsTheInterstitialUnitComesFromResources() throws Exception {
        Kavi_MainActivity activity = start();
        assertEquals(activity.getString(R.string.interstitial_ad_unit_id), awaitInterstitialUnit(activity, "mInterstitialAd"));
    }

    @Test
    public void consentChoiceLastsAndRidesOnToTheSecondScreen() {
        Kavi_MainActivity first = start();
        // On a first start the consent form is the latest dialog; its positive button stores
        // personalized ads.
        AlertDialog form = latestDialog();
        assertNotNull(form.getButton(AlertDialog.BUTTON_NEGATIVE));
        click(form, AlertDialog.BUTTON_POSITIVE);
        first.finish();

        Kavi_MainActivity second = start();
        // The same dialog object is still the latest, so the second start showed no form.
        assertTrue("no form once a choice is stored", latestDialog() == form);
        enterName(second, "carol");
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(lastStarted(Kavi_FinalWinActivity.class).getBooleanExtra("personalizedAds", false));
    }

    @Test
    public void nonPersonalizedChoiceRidesOnToTheSecondScreen() {
        start();
        // The negative button stores the non-personalized choice for the next start.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        Kavi_MainActivity second = start();
        enterName(second, "dave");
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(lastStarted(Kavi_FinalWinActivity.class).getBooleanExtra("personalizedAds", true));
    }

    @Test
    public void consentFormErrorKeepsAdsNonPersonalized() {
        Kavi_MainActivity activity = start();
        ConsentForm form = ReflectionHelpers.getField(activity, "consentForm");
        // This form never reports an error by itself, so the test reaches its private listener by
        // reflection and calls the error callback; ads must then stay non-personalized.
        ReflectionHelpers.<ConsentFormListener>getField(form, "listener").onConsentFormError("the form failed to load");
        enterName(activity, "erin");
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(lastStarted(Kavi_FinalWinActivity.class).getBooleanExtra("personalizedAds", true));
    }

    @Test
    public void introShowsOnTheFirstStartOnly() {
        start();
        // lastStarted drains the started list, so the second check sees only the second start,
        // which opens no intro.
        assertNotNull(lastStarted(Kavi_PresentationActivity.class));
        start();
        assertNull(lastStarted(Kavi_PresentationActivity.class));
    }

    @Test
    public void backAsksBeforeExiting() {
        Kavi_MainActivity activity = start();
        // Back opens a confirm dialog: the negative button keeps the screen, the positive one
        // finishes it.
        activity.onBackPressed();
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensThePrivacyPageAndTheStorePage() {
        Kavi_MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.politica_privacidad);
        assertEquals("https://privacy-policy.example/", lastOpenedPage());
        shadowOf(activity).clickMenuItem(R.id.valoranos);
        assertEquals("market://details?id=com.mivario.morelikes", lastOpenedPage());
    }

    @Test
    public void interstitialHelperLoadsOnEveryThirdCallOnly() {
        // With threshold 3, calls 1 and 2 only count, call 3 loads and logs under StartAppAd, and
        // call 4 begins a new count, hence a counter of 1 at the end.
        InterstitialAdHelper.interstitialThreshold = 3;
        InterstitialAdHelper.interstitialCounter = 0;
        for (int call = 1; call <= 4; call++) {
            // Clearing the log each round makes the check see only this call's output.
            ShadowLog.clear();
            InterstitialAdHelper.maybeShowInterstitial(RuntimeEnvironment.getApplication());
            idle();
            boolean loaded = !ShadowLog.getLogsForTag("StartAppAd").isEmpty();
            assertEquals("call " + call, call == 3, loaded);
        }
        assertEquals(1, InterstitialAdHelper.interstitialCounter);
    }
}
