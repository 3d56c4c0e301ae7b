package com.mivario.morelikes;

import static com.mivario.morelikes.ScreenHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresentationActivityTest {
    @Test
    public void nextTwiceReachesTheThirdSlideAndDoneFinishes() {
        Kavi_PresentationActivity intro = Robolectric.setupActivity(Kavi_PresentationActivity.class);
        View screen = intro.getWindow().getDecorView();
        ViewPager pager = find(screen, ViewPager.class, null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, find(screen, Button.class, "Skip").getVisibility());

        find(screen, Button.class, "Next").performClick();
        find(screen, Button.class, "Next").performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(30, shadowOf(intro.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(View.GONE, find(screen, Button.class, "Next").getVisibility());

        assertFalse(intro.isFinishing());
        find(screen, Button.class, "Done").performClick();
        assertTrue(intro.isFinishing());
    }
}
