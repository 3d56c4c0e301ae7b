/*
 * Drives the intro screen through the library's pager: it checks for three slides with the skip
 * control hidden, that two next presses land on the last slide with a 30 ms vibration and hide
 * next, and that done finishes the screen.
 */
package com.mivario.morelikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresentationActivityTest {
    @Test
    public void nextTwiceReachesTheThirdSlideAndDoneFinishes() {
        Kavi_PresentationActivity intro = Robolectric.setupActivity(Kavi_PresentationActivity.class);
        // Views are looked up by the intro library's ids, imported as R.
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.skip).getVisibility());

        intro.findViewById(R.id.next).performClick();
        intro.findViewById(R.id.next).performClick();
        // Item index 2 is the third slide.
        assertEquals(2, pager.getCurrentItem());
        // The last vibration, from the second next press, lasted 30 ms.
        assertEquals(30, shadowOf(intro.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.next).getVisibility());

        assertFalse(intro.isFinishing());
        intro.findViewById(R.id.done).performClick();
        assertTrue(intro.isFinishing());
    }
}
