/*
 * Finds the launcher activity by querying the package manager, drives it through Robolectric's
 * lifecycle, waits for its background settings read, renders the decor view into a bitmap and
 * reports any activity it started. The steps are order-bound: the screen can be drawn only after
 * setup() has laid it out and the looper has run the posted work.
 */
package com.mivario.morelikes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its Robolectric host (not a test: its name keeps it out of the suite). It
 * starts the manifest's MAIN/LAUNCHER activity as Android's launcher would, lets the main looper
 * run, saves the screen to target/screen.png and prints which activity is showing. Run it with
 * the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The first match is taken; when the manifest declares no launcher activity the list is
        // empty and this call throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Naming the component explicitly makes the intent handed to the activity look like a
        // launcher's start.
        launch.setClassName(app, launcher.activityInfo.name);
        // setup() runs create, start and resume and makes the window visible, so the views are
        // laid out before drawing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Thread.sleep(1000); // the remote settings are read off the main thread
        // After the pause, idling runs whatever the background read posted to the main looper, so
        // the saved screen shows its outcome.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the most recent start is read, for example the intro that the main screen opens on
        // its first run.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Showing: " + activity.getClass().getName()
                + (next == null ? "" : ", which started " + next.getComponent().getClassName()));
    }
}
