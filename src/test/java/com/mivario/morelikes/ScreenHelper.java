/*
 * Shared static steps for the Robolectric tests. serveSettings points the settings fetcher at a
 * temporary folder through a system property, awaitInterstitialUnit polls until the fetch result
 * reaches an activity's interstitial, and the rest read the latest dialog, click its buttons,
 * search view trees and drain the list of started intents. Most steps idle the main looper
 * afterwards, since the app answers through posted callbacks.
 */
package com.mivario.morelikes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.remoteconfig.core.ConfigFetcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

/** What the app's tests share: settings served from a folder, dialogs, views and started screens. */
final class ScreenHelper {
    private ScreenHelper() {
    }

    /** Serves these settings to the app (no settings at all when json is null). */
    static void serveSettings(String json) throws Exception {
        // A new folder per call keeps earlier settings from showing through; with null json it
        // stays empty, so the fetch finds no morelikes.json.
        File dir = Files.createTempDirectory("remote-config").toFile();
        if (json != null) {
            Files.write(new File(dir, "morelikes.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty(ConfigFetcher.BASE_URL_PROPERTY, dir.toURI().toString());
    }

    /** Lets the settings fetch of an activity end; returns the ad unit it gave the interstitial in that field. */
    static String awaitInterstitialUnit(Object activity, String field) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, about five seconds, reading the private
        // adUnitId of the interstitial in the named field until it is set.
        for (int i = 0; i < 500; i++) {
            idle();
            InterstitialAd ad = ReflectionHelpers.getField(activity, field);
            String unit = ReflectionHelpers.getField(ad, "adUnitId");
            if (unit != null) {
                return unit;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the remote settings never came");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static CharSequence title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle();
    }

    /**
     * Idling after the click runs work the button's listener posted, such as the next dialog.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The first view of that class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first with the root itself checked first; null when nothing under root has that
        // class.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last screen of that class started so far, taking all started screens off the list. */
    static Intent lastStarted(Class<?> screen) {
        // Intents without a component, such as the view intents for pages, never match.
        return lastStartedWhere(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** The last page opened with a view intent, taking all started screens off the list. */
    static String lastOpenedPage() {
        Intent page = lastStartedWhere(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // Fails the test when no view intent was started since the list was last drained.
        assertNotNull("no page opened", page);
        return page.getDataString();
    }

    /**
     * Drains every started intent; since the newest comes first, the first match is the latest,
     * e.g. after starts A, B, C with B and C wanted it returns C and leaves the list empty.
     */
    private static Intent lastStartedWhere(Predicate<Intent> wanted) {
        Intent last = null;
        // Robolectric hands back the most recent start first.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (last == null && wanted.test(i)) {
                last = i;
            }
        }
        return last;
    }
}
