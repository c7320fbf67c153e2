/*
 * Drives RingtoneEditActivity through Robolectric with a 100-frame MP3 written to external storage
 * and handed to Device.serveMedia. Each test opens the editor with an ACTION_EDIT intent and waits
 * for the waveform. It then acts through marker drags, clicks and dialogs, and checks the saved
 * bytes frame by frame, the media-store row, the default ringtone or the preview player. Times
 * follow from 1152 samples per MPEG-1 Layer III frame at 44100 Hz, about 26.1 ms per frame.
 */
package com.app.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.app.device.Device;
import com.app.device.MediaFiles;
import com.player.alooplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The ringtone cutter, started as the music screens start it, over real MP3 files served by the
 * media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {
    /**
     * Matches the frame length MediaFiles.mp3 writes, so frame n starts at byte n * 417.
     */
    private static final int FRAME = 417;

    private Application app;
    private File storage;
    private byte[] tune;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        // 100 frames make 41700 bytes.
        tune = MediaFiles.mp3(100);
        MediaFiles.write(new File(storage, "Music/tune.mp3"), tune);
        Device.serveMedia(storage);
        // The device's decoder: every source plays for 30 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @Test
    public void savesTheChosenFramesAsTheDefaultRingtone() throws Exception {
        RingtoneEditActivity activity = open(Uri.parse(new File(storage, "Music/tune.mp3").getPath()));
        assertEquals(100, activity.soundFile.getFrameCount());
        // 100 frames × 1152 samples / 44100 Hz = 2.612 s, shown as 2.61.
        assertEquals("MP3, 44100 Hz, 128 kbps, 2.61 seconds", activity.mInfo.getText().toString());
        assertEquals("tune.mp3", activity.mAudioName.getText().toString());
        // The end field starts at the file's end, so the whole tune is selected when the editor
        // opens.
        assertEquals("2.61", activity.mEndText.getText().toString());
        // The time fields take seconds up to the player's duration (30 s): 90 s is refused.
        String start = activity.mStartText.getText().toString();
        activity.mStartText.getText().insert(0, "9");
        assertEquals(start, activity.mStartText.getText().toString());

        // Dragging the start marker moves the whole range; the end marker moves alone.
        drag(activity.mStartMarker, 20);
        drag(activity.mEndMarker, -40);
        // Runs delayed main-thread updates so the time fields catch up with the markers.
        idleFor(200);
        // 0.52 is frame 20 (20 × 1152 / 44100 = 0.522 s) and 1.57 is frame 60 (1.567 s), the range
        // the file saved below holds.
        assertEquals("0.52", activity.mStartText.getText().toString());
        assertEquals("1.57", activity.mEndText.getText().toString());

        click(activity.findViewById(R.id.btn_save_preview));
        FileSaveDialog saveDialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        assertEquals("tune Ringtone", saveDialog.mFilename.getText().toString());
        click(saveDialog.findViewById(R.id.save));
        // waitFor keeps idling until the after-save dialog is the latest dialog, which marks the
        // save as done.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AfterSaveActionDialog);

        File saved = new File(storage, "RingtoneMaker/ringtones/tune Ringtone.mp3");
        // Frames 20 to 59 are copied unchanged: bytes 8340 up to 25020, 16680 bytes in all.
        assertArrayEquals(Arrays.copyOfRange(tune, 20 * FRAME, 60 * FRAME), Files.readAllBytes(saved.toPath()));
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "is_ringtone", "is_music"}, "_data=?", new String[]{saved.getPath()}, null)) {
            assertTrue(cursor.moveToFirst());
            // The row found by path is the one the activity keeps as savedUri.
            assertEquals(cursor.getLong(0), ContentUris.parseId(activity.savedUri));
            assertEquals("tune Ringtone", cursor.getString(1));
            assertEquals(1, cursor.getInt(2));
            assertEquals(0, cursor.getInt(3));
        }

        // Without leave to change system settings, making it the default asks for it first.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        // With the app op errored, the button launches the write-settings screen for a result
        // instead of setting the default.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_make_default));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // The op is granted before RESULT_OK arrives, so handling the result can set the default
        // ringtone and finish.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(activity.savedUri, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertTrue(activity.isFinishing());
    }

    /**
     * Both saves share one test because the second expects "tune Music1.mp3", since the first has
     * already taken "tune Music.mp3". The cut keeps 80 frames and the duplicate 140.
     */
    @Test
    public void cutAndDuplicateWriteThePreviewedFrames() throws Exception {
        // Cut out 20..60: the frames before and after it.
        assertArrayEquals(join(range(0, 20), range(60, 100)), saveAsMusic(R.id.btn_middle, "tune Music.mp3"));
        // Duplicate 20..60: up to its end, then again from its start to the end of the file.
        assertArrayEquals(join(range(0, 60), range(20, 100)), saveAsMusic(R.id.btn_duplicate, "tune Music1.mp3"));
    }

    @Test
    public void previewBarSeeksInSeconds() throws Exception {
        // 1000 frames are about 26.1 s, while the mocked player still reports 30 s for every
        // source.
        MediaFiles.write(new File(storage, "Music/long.mp3"), MediaFiles.mp3(1000));
        RingtoneEditActivity activity = open(Uri.parse(new File(storage, "Music/long.mp3").getPath()));
        click(activity.findViewById(R.id.play_preview));
        assertEquals(14, activity.mSeekbar.getMax());

        // Sends one right-arrow step to the seek bar.
        activity.mSeekbar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        // One step of the bar is one second of the preview.
        int position = activity.mediaPlayer.getCurrentPosition();
        // A position from 1000 up to 2000 ms shows that one step moved at least one second and
        // less than two.
        assertTrue(String.valueOf(position), position >= 1000 && position < 2000);
    }

    @Test
    public void opensASongByItsMediaStoreUri() throws Exception {
        long id;
        // The id is looked up by display name, so the editor is opened through a content URI
        // rather than a path.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_display_name=?", new String[]{"tune.mp3"}, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        RingtoneEditActivity activity = open(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
        // The same frame count as opening by path shows that the URI led to tune.mp3.
        assertEquals(100, activity.soundFile.getFrameCount());
    }

    @Test
    public void refusesAFileWithoutAnMp3Reader() throws Exception {
        MediaFiles.write(new File(storage, "Music/tone.wav"), MediaFiles.wav(8000, 1000));
        Intent intent = editIntent(Uri.parse(new File(storage, "Music/tone.wav").getPath()));
        Activity activity = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
        // A dialog can exist before its message is set, so the wait requires both.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unsupported file type: wav", shadowOf(alert).getMessage().toString());
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        // Dismissing the error leaves the result cancelled and the activity finishing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Chooses 20..60 of the tune, picks the mode and saves the result as music. */
    private byte[] saveAsMusic(int mode, String name) throws Exception {
        // Each call opens a fresh activity on the same tune.mp3.
        RingtoneEditActivity activity = open(Uri.parse(new File(storage, "Music/tune.mp3").getPath()));
        // These are the same drags as in the ringtone test, selecting frames 20 to 60.
        drag(activity.mStartMarker, 20);
        drag(activity.mEndMarker, -40);
        click(activity.findViewById(mode));
        click(activity.findViewById(R.id.btn_save_preview));
        FileSaveDialog saveDialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        // Index 0 of the type spinner makes the save go under RingtoneMaker/music, the folder read
        // below.
        saveDialog.mTypeSpinner.setSelection(0);
        // Lets the spinner's selection callback run before Save is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(saveDialog.findViewById(R.id.save));
        // The activity finishing is taken as the sign that the music file is written.
        waitFor(activity::isFinishing);
        return Files.readAllBytes(new File(storage, "RingtoneMaker/music/" + name).toPath());
    }

    private RingtoneEditActivity open(Uri uri) throws Exception {
        RingtoneEditActivity activity = Robolectric.buildActivity(RingtoneEditActivity.class, editIntent(uri)).setup().get();
        // Opening is done once the waveform view reports it is initialized. The extra 200 ms then
        // runs delayed UI work.
        waitFor(() -> activity.mWaveformView.isInitialized());
        idleFor(200);
        return activity;
    }

    /** The intent the music screens send. */
    private static Intent editIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_EDIT, uri);
        // The explicit component makes the intent reach this activity without resolving
        // ACTION_EDIT.
        intent.setClassName("com.player.alooplayer", RingtoneEditActivity.class.getName());
        return intent;
    }

    private byte[] range(int from, int to) {
        // Returns the bytes of frames from, inclusive, to to, exclusive: range(20, 60) is 40
        // frames, 16680 bytes.
        return Arrays.copyOfRange(tune, from * FRAME, to * FRAME);
    }

    private static byte[] join(byte[] first, byte[] second) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(first, 0, first.length);
        out.write(second, 0, second.length);
        return out.toByteArray();
    }

    private void allowWriteSettings(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the write-settings app op mode for this app's uid and package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void drag(View marker, float dx) {
        // Down at x = 100, then move and up at 100 + dx, so the marker travels dx pixels. In these
        // tests a drag of 20 puts the start on frame 20.
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick runs the listener at once, and idling afterwards handles what it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis, running messages that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the editor's own threads run, handling what they post to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 10 s of wall-clock time. The condition is checked before any sleep, so the
        // method returns at once when it already holds.
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test instead of looping forever when the condition never holds.
            assertTrue(System.currentTimeMillis() < until);
            Thread.sleep(10);
            // Each round handles what other threads have posted to the main looper since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
