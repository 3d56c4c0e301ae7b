/*
 * Intro slideshow shown once, on first launch, with three slide fragments in a fixed order and the
 * skip button hidden. The user pages through to the last slide and taps Done, which finishes this
 * activity and uncovers the screen that started it.
 */
package com.mivario.morelikes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivario.morelikes.intro.FirstSlideFragment;
import com.mivario.morelikes.intro.SecondSlideFragment;
import com.mivario.morelikes.intro.ThirdSlideFragment;
import com.github.paolorotolo.appintro.AppIntro;

public class Kavi_PresentationActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide Skip button.
        showSkipButton(false);
            //set slide as Fragment
        addSlide(new FirstSlideFragment());
        // Slides appear in the order they are added.
        addSlide(new SecondSlideFragment());
        addSlide(new ThirdSlideFragment());

        // Customize bar and separator colors
        setBarColor(Color.parseColor("#300B1F"));
        // Bar and separator colors are parsed from hex strings, and parseColor throws on a
        // malformed value.
        setSeparatorColor(Color.parseColor("#512DA8"));

        // Enable vibration
        setVibrate(true);
        // Vibration is turned on, with intensity 30 passed straight to AppIntro.
        setVibrateIntensity(30);

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Skip is hidden, so this runs only if the button is shown again; it just defers to the
        // base class.
        super.onSkipPressed(currentFragment);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // finish() after the base call closes the intro and returns to the screen that started it.
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        // Do something when the slide changes.
    }

}
