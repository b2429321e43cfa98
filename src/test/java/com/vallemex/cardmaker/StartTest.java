/*
 * Starts the app from its splash screen and follows it to HomePage, checking the delay, the saved
 * flag and the occasion grid.
 */
package com.vallemex.cardmaker;

import android.app.Activity;
import android.widget.GridView;

import com.vallemex.cardmaker.activity.HomePage;
import com.vallemex.cardmaker.activity.SplashScreen;
import com.vallemex.cardmaker.services.CardDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomePageAfterItsDelayAndHomePageSavesTheFlagAndShowsElevenOccasions() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing may start at once: HomePage comes only after the splash delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Polls for up to about ten seconds for the splash to finish.
        Ui.waitFor(() -> splash.isFinishing());
        assertTrue(splash.isFinishing());

        HomePage home = Ui.next(splash, HomePage.class);
        assertEquals("1", new CardDataStore(home).getMessageFlag());
        GridView grid = (GridView) home.findViewById(R.id.grid_view);
        assertEquals(11, grid.getAdapter().getCount());
        // All 11 cells must also be laid out as child views.
        assertEquals(11, grid.getChildCount());
    }
}
