/*
 * Checks the splash screen: that openGrid reaches the grid, and that back pressed during the delay
 * finishes the splash without starting any screen.
 */
package com.syrovo.ieltswritingsolution;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheFeatureGridAfterItsDelay() {
        openGrid();
    }

    @Test
    public void backOnTheSplashCancelsTheGrid() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        splash.onBackPressed();
        // Running 2000 more after back lets any delayed start come due, yet none may be recorded.
        idle(2000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
