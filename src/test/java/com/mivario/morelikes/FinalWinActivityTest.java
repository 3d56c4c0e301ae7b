/*
 * Tests the second screen under Robolectric against settings served from a temporary folder. Each
 * test starts the screen with the extras the main screen passes, waits for its interstitial unit,
 * then drives the confirm dialog, the timed progress and the rating dialogs through ScreenHelper,
 * reading dialog titles and started intents. The served JSON decides which dialogs appear:
 * isVisible and showInd gate the almost-done step, and a rating already given skips the rating on
 * later runs.
 */
package com.mivario.morelikes;

import static com.mivario.morelikes.ScreenHelper.awaitInterstitialUnit;
import static com.mivario.morelikes.ScreenHelper.click;
import static com.mivario.morelikes.ScreenHelper.find;
import static com.mivario.morelikes.ScreenHelper.idle;
import static com.mivario.morelikes.ScreenHelper.lastOpenedPage;
import static com.mivario.morelikes.ScreenHelper.lastStarted;
import static com.mivario.morelikes.ScreenHelper.latestDialog;
import static com.mivario.morelikes.ScreenHelper.serveSettings;
import static com.mivario.morelikes.ScreenHelper.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinalWinActivityTest {
    /**
     * Default settings: a unit for the interstitial, isVisible true so almost-done shows, and
     * showInd false, which the India test relies on.
     */
    private static final String SETTINGS = "{\"adId\": \"unit-from-settings\", \"isVisible\": true, \"showInd\": false}";

    @Before
    public void settings() throws Exception {
        // Runs before every test; a test that calls serveSettings again changes the settings for
        // screens it starts afterwards.
        serveSettings(SETTINGS);
    }

    /** The second screen as the main screen opens it, once its remote settings have come. */
    private static Kavi_FinalWinActivity start() throws InterruptedException {
        // The same two extras the main screen puts on its intent, as MainActivityTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Kavi_FinalWinActivity.class)
                .putExtra("userName", "alice")
                .putExtra("personalizedAds", false);
        Kavi_FinalWinActivity activity = Robolectric.buildActivity(Kavi_FinalWinActivity.class, intent).setup().get();
        // Waiting for the unit means the settings fetch has finished, so the dialogs that follow
        // depend on the served settings and not on timing.
        awaitInterstitialUnit(activity, "interstitialAd");
        return activity;
    }

    /** Confirms, runs the progress to its end and presses the button that then reads "go back". */
    private static void runProcess(Kavi_FinalWinActivity activity) {
        activity.findViewById(R.id.get_followers_button2).performClick();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Button button = activity.findViewById(R.id.progress_continue_button);
        button.performClick();
        // idleFor moves the paused main looper's clock three minutes ahead, running every delayed
        // progress step; the run must end at 100 % with the button relabelled go_back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("100 %", ((TextView) activity.findViewById(R.id.percent)).getText().toString());
        assertEquals(activity.getString(R.string.go_back), button.getText().toString());
        button.performClick();
        idle();
    }

    /**
     * Accepts almost_done and then process_finished and returns the dialog then on top: the rating
     * dialog, or process_finished itself when a rating was already given.
     */
    private static AlertDialog rateAfterAlmostDone(Kavi_FinalWinActivity activity) {
        runProcess(activity);
        assertEquals(activity.getString(R.string.almost_done), title(latestDialog()));
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.process_finished), title(latestDialog()));
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        return latestDialog();
    }

    /**
     * The rating bar is found by class inside the dialog's view tree, set to whole stars and
     * confirmed.
     */
    private static void rate(AlertDialog ratingDialog, int stars) {
        find(ratingDialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        click(ratingDialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void confirmationNamesTheUserAndThePickedCount() throws Exception {
        Kavi_FinalWinActivity activity = start();
        assertEquals("alice", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        ((Spinner) activity.findViewById(R.id.number_followers_text_field)).setSelection(3);
        idle();
        activity.findViewById(R.id.get_followers_button2).performClick();
        assertEquals("Do you want to get 100 followers for alice now?", shadowOf(latestDialog()).getMessage());
        // Cancelling leaves the user on this screen with its button in place.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNotNull("Cancel stays", activity.findViewById(R.id.get_followers_button2));
    }

    @Test
    public void settingsGiveTheInterstitialUnit() throws Exception {
        assertEquals("unit-from-settings", awaitInterstitialUnit(start(), "interstitialAd"));
        // With no settings file the unit falls back to the interstitial_ad_unit_id resource; only
        // the screen started after this call sees the change.
        serveSettings(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interstitial_ad_unit_id), awaitInterstitialUnit(start(), "interstitialAd"));
    }

    @Test
    public void lowRatingThanksThenGoesBackAndTheNextFinishSkipsRating() throws Exception {
        Kavi_FinalWinActivity activity = start();
        // Three stars counts as low: a thank-you dialog, then back to the main screen.
        rate(rateAfterAlmostDone(activity), 3);
        assertEquals(activity.getString(R.string.thank_you), title(latestDialog()));
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNotNull(lastStarted(Kavi_MainActivity.class));

        // A second run in the same test asks for no rating: the last dialog stays process_finished
        // and the main screen still opens.
        Kavi_FinalWinActivity again = start();
        AlertDialog last = rateAfterAlmostDone(again);
        assertEquals(again.getString(R.string.process_finished), title(last));
        assertNotNull(lastStarted(Kavi_MainActivity.class));
    }

    @Test
    public void highRatingOpensTheStorePage() throws Exception {
        // Four stars opens the store page and records hasAlreadyRate in the "prefs" preferences.
        rate(rateAfterAlmostDone(start()), 4);
        assertEquals("market://details?id=com.mivario.morelikes", lastOpenedPage());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).getBoolean("hasAlreadyRate", false));
    }

    @Test
    public void laterGoesBackToTheMainScreen() throws Exception {
        click(rateAfterAlmostDone(start()), AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(lastStarted(Kavi_MainActivity.class));
    }

    @Test
    public void userInIndiaWithShowIndOffGetsNoAlmostDone() throws Exception {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // A ready SIM with network country "in" places the user in India; with showInd false the
        // almost-done dialog is skipped.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setNetworkCountryIso("in");
        Kavi_FinalWinActivity activity = start();
        runProcess(activity);
        assertEquals(activity.getString(R.string.process_finished), title(latestDialog()));
    }

    @Test
    public void invisibleSettingSkipsAlmostDone() throws Exception {
        // isVisible false alone skips almost-done.
        serveSettings("{\"adId\": \"unit-from-settings\", \"isVisible\": false}");
        Kavi_FinalWinActivity activity = start();
        runProcess(activity);
        assertEquals(activity.getString(R.string.process_finished), title(latestDialog()));

        Kavi_FinalWinActivity beforeTheAdLoads = start();
        // The field gets a new InterstitialAd that was never asked to load, so the run takes the
        // path of an ad not yet ready and still ends on process_finished.
        ReflectionHelpers.setField(beforeTheAdLoads, "interstitialAd", new InterstitialAd(beforeTheAdLoads));
        runProcess(beforeTheAdLoads);
        assertEquals(activity.getString(R.string.process_finished), title(latestDialog()));
    }

    @Test
    public void menuOpensThePrivacyPageAndTheStorePage() throws Exception {
        Kavi_FinalWinActivity activity = start();
        // Both menu items start view intents, checked by the URI each carries.
        shadowOf(activity).clickMenuItem(R.id.politica_privacidad);
        assertEquals("https://privacy-policy.example/", lastOpenedPage());
        shadowOf(activity).clickMenuItem(R.id.valoranos);
        assertEquals("market://details?id=com.mivario.morelikes", lastOpenedPage());
    }
}
