/*
 * Drives the PIN screen through its keypad under Robolectric. On the first launch the set view is
 * shown, and a PIN has to be typed twice alike before Settings2 stores it and the private videos
 * open. A second launch finds the stored PIN and shows the enter view instead. The test relies on
 * Settings2 keeping the PIN between the two activity instances.
 */
package com.app.videoplayer.ui.activity.setenterpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.os.Looper;
import android.view.View;

import com.app.device.Device;
import com.app.device.Screens;
import com.app.videoplayer.ui.activity.privatevideos.PrivateVideosActivity;
import com.solrivex.mobile.view.passcode.PasscodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import unnamed.Settings2;

/** The PIN screen: a PIN set twice alike is stored, and the right PIN opens the private videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetEnterPinActivityTest {

    @Before
    public void setUp() throws Exception {
        // Providers declared in the manifest are created before any activity is built.
        Device.createManifestProviders();
    }

    @After
    public void tearDown() {
        Running.forgetSingletons();
    }

    /** Taps the keypad's keys: 1 to 9 are its first nine cells, 0 the eleventh. */
    private static void type(PasscodeView keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // Maps each digit to a keypad cell index: '1' minus '1' is 0 and '9' is 8, while '0'
            // jumps to 10, so the cell at index 9 is never tapped; for example "1234" clicks cells
            // 0, 1, 2 and 3.
            keypad.getChildAt(digit == '0' ? 10 : digit - '1').performClick();
        }
        // Lets a wrong-PIN shake end before the next key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPinSetTwiceAlikeIsStoredAndOnlyTheRightPinOpensThePrivateVideos() {
        SetEnterPinActivity setting = Robolectric.buildActivity(SetEnterPinActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.binding.setPinView.getVisibility());
        // The first entry sets the PIN and the second, 4321, is a mismatched confirmation, so
        // nothing is stored and the password stays "".
        type(setting.binding.setPinView.binding.keypad, "1234");
        type(setting.binding.setPinView.binding.keypad, "4321");
        assertEquals("", Settings2.getPrivateVideoFolderPassword());
        Screens.save(setting, "set_pin_confirm");
        // After the mismatch, typing 1234 again is taken as the confirmation of the first PIN,
        // which stores it and opens the private videos.
        type(setting.binding.setPinView.binding.keypad, "1234");
        assertEquals("1234", Settings2.getPrivateVideoFolderPassword());
        assertEquals(PrivateVideosActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());

        // A new instance sees the stored PIN and shows the enter view rather than the set view.
        SetEnterPinActivity entering = Robolectric.buildActivity(SetEnterPinActivity.class).setup().get();
        assertEquals(View.VISIBLE, entering.binding.enterPinView.getVisibility());
        // 1243 is wrong, so no activity starts and the screen stays open.
        type(entering.binding.enterPinView.binding.passcodeView, "1243");
        assertNull(shadowOf(entering).getNextStartedActivity());
        assertFalse(entering.isFinishing());
        Screens.save(entering, "enter_pin");
        // The right PIN starts PrivateVideosActivity and finishes the PIN screen.
        type(entering.binding.enterPinView.binding.passcodeView, "1234");
        assertEquals(PrivateVideosActivity.class.getName(), shadowOf(entering).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entering.isFinishing());
    }
}
