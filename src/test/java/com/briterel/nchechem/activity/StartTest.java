/*
 * Tests start-up routing against the test backend: launch() builds WelcomeActivity, waits for its
 * isgo field to turn true, advances the clock and returns the intent it started. The tests check
 * that the route depends on the seeded ads and on a signed-in session, and drive SplashAdActivity
 * by a tap or by its timeout. Each test starts from a reset backend, so seed changes and sign-ins
 * do not leak between them.
 */
package com.briterel.nchechem.activity;

import android.app.Activity;
import android.content.Intent;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.splashad.SplashAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S1 and S2: the launcher's routing and the start-up ad. */
public class StartTest extends BackendTestBase {

    /** Starts the launcher and lets its waits run out; returns the screen it opened. */
    private Intent launch() {
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The ad request is answered first (or fails), then the splash's two-second wait runs out.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the field reflectively, with its value taken as a Boolean; the loop keeps
                // running the main looper until it is true or fifteen seconds pass.
                return ReflectionHelpers.getField(welcome, "isgo");
            }
        });
        // Idling the main looper by that span fires every delayed post due within it, with no real
        // sleep.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withoutTokenTheLauncherOpensLoginAndWithOneMain() throws Exception {
        // With ads removed from the seed no ad is offered, so the launcher routes straight to
        // login or main instead of the ad screen.
        seed(s -> s.remove("ads"));

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // Signing in stores a token, and the second launch in the same test is routed to
        // MainActivity on its strength.
        signIn("13800000001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theStartUpAdShowsAndATapOpensItsPage() {
        Intent ad = launch();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        // The ad reaches the splash screen as a serializable extra under advertising.
        assertNotNull(ad.getSerializableExtra("advertising"));

        Activity splash = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        splash.findViewById(R.id.iv).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // from is read with default 0, so a missing extra fails the check instead of passing as 3.
        assertEquals(3, page.getIntExtra("from", 0));
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, page).setup();
        assertEquals("新商户入驻福利", ((android.widget.TextView) browser.get().findViewById(R.id.tv_base_title))
                .getText().toString());
    }

    @Test
    public void theStartUpAdGoesOnToMainWhenItsTimeRunsOut() {
        // Signing in first lets the countdown's end route to MainActivity; the ad still shows
        // because the default seed keeps its ads.
        signIn("13800000001");
        Intent ad = launch();
        final Activity splash = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        // The countdown runs on its own thread, one second a tick.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // Once the countdown finishes the screen, the intent it started last names MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent()
                .getClassName());
    }
}
