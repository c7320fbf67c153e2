/*
 * Checks the application object that Robolectric builds from the manifest. The context holder must
 * return that object, preferences must store and read back a flag, and the database singleton must
 * already exist. The foreground flag must turn on when an activity is set up, and turn off once
 * that activity is paused and stopped and the main looper has run for a second.
 */
package com.app.videoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.device.Device;
import com.app.videoplayer.data.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AppContextHolder;
import unnamed.Preferences;

/** App as Android starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsPastTheRefusedLicenceAndFollowsTheProcessLifecycle() throws Exception {
        Device.createManifestProviders();
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, AppContextHolder.getInstance().getContext());
        Preferences.getInstance().put("key_background_play", true);
        assertTrue(Preferences.getInstance().get("key_background_play", false));
        assertNotNull(AppDatabase.instance);

        // The flag starts false because no activity has been set up yet in this test.
        assertFalse(App.isAppForeground());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(App.isAppForeground());
        screen.pause().stop();
        // The process lifecycle reports the stop after a short delay, in case a screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(App.isAppForeground());
    }
}
