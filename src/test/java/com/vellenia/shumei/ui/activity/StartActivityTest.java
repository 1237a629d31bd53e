/*
 * Checks where the launcher screen sends the user: to login without a session, and to the main
 * screen with one. Each test first resets the app and the backend, then launches StartActivity,
 * waits until it finishes and reads the activity it started.
 */
package com.vellenia.shumei.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellenia.shumei.App;
import com.vellenia.shumei.AppTestSupport;
import com.vellenia.shumei.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetApp();
    }

    private Intent launch() throws Exception {
        // The check on App shows that the app's own Application class is in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity finishes once it has chosen where to go, so waiting for that makes the
        // next started activity available.
        AppTestSupport.await(start::isFinishing);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void withoutSessionTheLauncherGoesToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSessionTheLauncherGoesToTheMainScreen() throws Exception {
        // Stores a signed-in session before the launch.
        AppTestSupport.signedInUser("secret1");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the very intent the launcher produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(com.vellenia.shumei.R.id.devices_ll).isShown());
    }
}
