/*
 * Runs the video screens against three MP4 files, clip and trip in Movies and home in Camera, with
 * the music service bound. The screens are the folders tab, a folder's list, the pin screen, the
 * private screen and search. Each test works through taps, menus and dialogs, then checks files on
 * disk and in the private folder, the MetadataFactory queue or the rows shown. build() records
 * each activity controller so tearDown can destroy them all, close the database through onDisk and
 * forget the singletons. filled() and click() poll with Running.waitFor until a list has its rows
 * or a dialog is showing.
 */
package com.app.videoplayer.ui.activity.listvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.device.Device;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.Running;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.privatevideos.PrivateVideosActivity;
import com.app.videoplayer.ui.activity.searchvideo.SearchVideoActivity;
import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.List;

import unnamed.MediaRepository;
import unnamed.MetadataFactory;
import unnamed.Settings2;
import unnamed.Song;
import unnamed.StoragePaths;

/**
 * The video screens' jobs, through the screens, over real video files served by the media-store
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaScanner.class, DeviceMediaSessions.class, DeviceMediaSessions.Controller.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoScreensJobsTest {
    private Application app;
    private File root;
    // Each controller built or restored in a test, destroyed in tearDown in build order.
    private final List<ActivityController<?>> built = new java.util.ArrayList<>();
    private ServiceController<MediaPlaybackService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        root = Environment.getExternalStorageDirectory();
        // The private folder's path is fixed when StoragePaths loads, so earlier tests' locked videos stay there.
        for (File locked : java.util.Objects.requireNonNullElse(new File(StoragePaths.PRIVATE_DIR_PATH).listFiles(), new File[0])) {
            locked.delete();
        }
        // clip and trip differ in the second argument, and the grid later shows 00:03 and 00:02
        // for them; all rows show 320x240.
        MediaFiles.write(new File(root, "Movies/clip.mp4"), MediaFiles.mp4(1000, 3000, 320, 240));
        MediaFiles.write(new File(root, "Movies/trip.mp4"), MediaFiles.mp4(1000, 2000, 320, 240));
        MediaFiles.write(new File(root, "Camera/home.mp4"), MediaFiles.mp4(1000, 1000, 320, 240));
        Device.serveMedia(root);
        service = Running.bindMusicService();
    }

    @After
    public void tearDown() {
        built.forEach(ActivityController::destroy);
        service.destroy();
        Running.onDisk(() -> {
            // Closed through onDisk, whose lambda must return a value, hence the null.
            AppDatabase.instance.close();
            return null;
        });
        Running.forgetSingletons();
        // The shared queue is set to null so a later test starts without one.
        MetadataFactory.getInstance().setQueue(null);
    }

    private <T extends android.app.Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller.get();
    }

    // Every child row must hold a TextView with that id, or this throws.
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView filled(AppCompatActivity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Both the adapter count and the laid-out child count must equal count, so the rows are
        // bound and can be clicked; with count 0 it waits for an empty list.
        Running.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count,
                () -> "rows: " + list.getAdapter().getItemCount());
        return list;
    }

    private Song movies() {
        // Fails with NoSuchElementException when no folder named Movies is found.
        Song folder = Running.onDisk(() -> MediaRepository.instance.queryVideoFolders()).stream()
                .filter(f -> "Movies".equals(f.getFolderName())).findFirst().get();
        return folder;
    }

    private ListVideoActivity openMovies() {
        // Called before movies(), which reads MediaRepository.instance.
        unnamed.RepositoryProvider.provideVideoRepository(app);
        Intent intent = new Intent(app, ListVideoActivity.class).putExtra("ext_current_folder", movies())
                .putExtra("ext_bucket_display_name", "Movies");
        return build(ListVideoActivity.class, intent);
    }

    /** Clicks the sheet's or dialog's button once the fragment is shown. */
    private static void click(FragmentManager fm, String tag, int id) {
        // Waits for both the fragment and its dialog, since the dialog is created after the
        // fragment is added.
        Running.waitFor(() -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        DialogFragment sheet = (DialogFragment) fm.findFragmentByTag(tag);
        // For an AlertDialog the id is a button constant such as BUTTON_POSITIVE; for other sheets
        // it is a view id inside the dialog.
        if (sheet.getDialog() instanceof AlertDialog) {
            ((AlertDialog) sheet.getDialog()).getButton(id).performClick();
        } else {
            sheet.getDialog().findViewById(id).performClick();
        }
        Running.waitFor(() -> true);
    }

    @Test
    public void theFoldersTabListsFoldersWithCountsAndATapOpensTheFolder() {
        AppCompatActivity activity = build(AppCompatActivity.class, null);
        // commitNow adds the fragment at once, so its list exists when filled() starts polling.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FolderVideoFragment()).commitNow();
        RecyclerView list = filled(activity, R.id.recycler_view, 2);
        assertEquals(List.of("Camera", "Movies"), texts(list, R.id.txt_folder_name));
        // The count text reads "1 videos" even for one video.
        assertEquals(List.of("1 videos", "2 videos"), texts(list, R.id.txt_count));
        Screens.save(activity, "folders-tab");

        // Row 1 is Movies, and its folder Song travels to ListVideoActivity in ext_current_folder.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Movies", ((Song) started.getSerializableExtra("ext_current_folder")).getFolderName());
    }

    @Test
    public void aFolderLockedFromTheFoldersTabWaitsForTheNewPinAndThenGoesPrivate() {
        AppCompatActivity activity = build(AppCompatActivity.class, null);
        // Kept so the test can reach its child fragment manager, which holds the fragment's sheets
        // and dialogs.
        FolderVideoFragment fragment = new FolderVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = filled(activity, R.id.recycler_view, 2);
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        FragmentManager sheets = fragment.getChildFragmentManager();
        Running.waitFor(() -> sheets.findFragmentByTag("FolderVideoMenuMoreDialog") != null
                && sheets.findFragmentByTag("FolderVideoMenuMoreDialog").getView() != null);
        assertEquals("Movies", ((TextView) sheets.findFragmentByTag("FolderVideoMenuMoreDialog").getView()
                .findViewById(R.id.txt_title)).getText().toString());
        click(fragment.getChildFragmentManager(), "FolderVideoMenuMoreDialog", R.id.btn_lock_private);
        click(fragment.getChildFragmentManager(), "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        Running.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Without a pin, locking opens the pin screen with action 1, and the files stay in Movies
        // until a pin is set.
        assertEquals(1, started.getIntExtra("ext_action", -1));
        assertTrue(new File(root, "Movies/clip.mp4").exists());

        SetEnterPinActivity pin = build(SetEnterPinActivity.class, started);
        // Eight taps on keypad children 0 to 3, twice over, enter and confirm the pin that is then
        // stored as "1234".
        for (int i = 0; i < 8; i++) {
            pin.binding.setPinView.binding.keypad.getChildAt(i % 4).performClick();
        }
        assertEquals("1234", Settings2.getPrivateVideoFolderPassword());
        // Once the pin is set, both Movies videos move to the private folder, while Camera's video
        // stays.
        Running.waitFor(() -> !new File(root, "Movies/clip.mp4").exists() && !new File(root, "Movies/trip.mp4").exists());
        assertTrue(new File(StoragePaths.PRIVATE_DIR_PATH, "clip.mp4").exists() && new File(StoragePaths.PRIVATE_DIR_PATH, "trip.mp4").exists());
        assertTrue(new File(root, "Camera/home.mp4").exists());
    }

    @Test
    public void theListShowsTheFoldersVideosAndATapQueuesThemForThePlayer() {
        ListVideoActivity activity = openMovies();
        RecyclerView list = filled(activity, listId(activity), 2);
        assertEquals("Movies", activity.getTitle().toString());
        Screens.save(activity, "folder-list");

        // A tap queues the folder's two videos and starts the player with the tapped one in
        // item_to_play.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        Song tapped = (Song) started.getSerializableExtra("item_to_play");
        assertEquals(2, MetadataFactory.getInstance().getQueue().size());
        assertTrue(MetadataFactory.getInstance().getQueue().stream().anyMatch(v -> v.getPath().equals(tapped.getPath())));

        // Opened again from its saved state after the process died, with a new view model.
        Bundle saved = new Bundle();
        // The first controller in this test is this activity's.
        built.get(0).saveInstanceState(saved);
        ActivityController<ListVideoActivity> restored = Robolectric.buildActivity(ListVideoActivity.class, activity.getIntent()).setup(saved);
        built.add(restored);
        filled(restored.get(), listId(restored.get()), 2);
        assertEquals("Movies", restored.get().getTitle().toString());
    }

    @Test
    public void theThreeViewModesShowTheirOwnRowsAndTapsAndMoreButtonsReachTheScreen() {
        ListVideoActivity activity = openMovies();
        // A new folder screen opens in the list mode, whose rows show a resolution.
        RecyclerView list = filled(activity, R.id.recycler_view_list, 2);
        assertEquals(List.of("320x240", "320x240"), texts(list, R.id.txt_resolution));
        tapAndMore(activity, list, R.id.btn_more);

        // Each press of the view-type item moves on, from list to full and then to grid.
        shadowOf(activity).clickMenuItem(R.id.action_view_type);
        RecyclerView full = filled(activity, R.id.recycler_view_full, 2);
        // Compared as sets because the row order is not fixed.
        assertEquals(java.util.Set.of("clip", "trip"), java.util.Set.copyOf(texts(full, R.id.txt_title)));
        assertEquals(null, full.getChildAt(0).findViewById(R.id.txt_resolution));

        shadowOf(activity).clickMenuItem(R.id.action_view_type);
        RecyclerView grid = filled(activity, R.id.recycler_view_grid, 2);
        assertEquals(java.util.Set.of("00:03", "00:02"), java.util.Set.copyOf(texts(grid, R.id.txt_duration)));
        tapAndMore(activity, grid, R.id.img_menu_more);
        Screens.save(activity, "folder-grid");
    }

    /** A tap on the first row opens the player; its more button opens the video sheet, closed again here. */
    private static void tapAndMore(ListVideoActivity activity, RecyclerView rows, int more) {
        rows.getChildAt(0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The more button opens the video sheet; it is dismissed and the pending transaction run
        // so that the next mode switch starts without it.
        rows.getChildAt(0).findViewById(more).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        Running.waitFor(() -> fm.findFragmentByTag("VideoMenuMoreDialog") != null);
        ((DialogFragment) fm.findFragmentByTag("VideoMenuMoreDialog")).dismiss();
        fm.executePendingTransactions();
    }

    private static int listId(ListVideoActivity activity) {
        // viewType 0, 1 and 2 select the list, full and grid lists; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new int[]{R.id.recycler_view_list, R.id.recycler_view_full, R.id.recycler_view_grid}[activity.viewType];
    }

    @Test
    public void theRowMenuRenamesDeletesAndLocksOnDiskAndInTheStore() {
        // With a password already set, the lock below moves the file directly, unlike the
        // folders-tab test, where the pin screen comes first.
        Settings2.setPrivateVideoFolderPassword("1234");
        ListVideoActivity activity = openMovies();
        FragmentManager fm = activity.getSupportFragmentManager();
        RecyclerView list = filled(activity, listId(activity), 2);

        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        // Row 0 is clip: the rename to beach turns Movies/clip.mp4 into Movies/beach.mp4.
        click(fm, "VideoMenuMoreDialog", R.id.btn_rename);
        Running.waitFor(() -> fm.findFragmentByTag("InputNameDialog") != null
                && ((DialogFragment) fm.findFragmentByTag("InputNameDialog")).getDialog() != null);
        AlertDialog input = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("InputNameDialog")).getDialog();
        ((EditText) input.findViewById(R.id.edt_name)).setText("beach");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Running.waitFor(() -> new File(root, "Movies/beach.mp4").exists());
        assertFalse(new File(root, "Movies/clip.mp4").exists());

        // The list is read again after each change so that the rows clicked are the current ones.
        list = filled(activity, listId(activity), 2);
        list.getChildAt(1).findViewById(R.id.btn_more).performClick();
        // Row 1 is trip, which the delete removes from disk, leaving one row.
        click(fm, "VideoMenuMoreDialog", R.id.btn_delete);
        click(fm, "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        Running.waitFor(() -> !new File(root, "Movies/trip.mp4").exists());
        list = filled(activity, listId(activity), 1);

        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        click(fm, "VideoMenuMoreDialog", R.id.btn_lock_private);
        click(fm, "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        Running.waitFor(() -> !new File(root, "Movies/beach.mp4").exists());
        assertTrue(new File(StoragePaths.PRIVATE_DIR_PATH, "beach.mp4").exists());
        // The locked video leaves the list as well as the folder.
        filled(activity, listId(activity), 0);
    }

    @Test
    public void aLongPressSelectsVideosAndTheSelectionIsDeleted() {
        ListVideoActivity activity = openMovies();
        RecyclerView list = filled(activity, listId(activity), 2);

        list.getChildAt(0).performLongClick();
        // Idling the main looper lets the selection mode show the checkbox on every row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.checkbox_selection).getVisibility());
        // In selection mode a tap selects instead of playing, so the title reads "2 selected" and
        // no activity starts.
        list.getChildAt(1).performClick();
        assertEquals("2 selected", activity.actionMode.getTitle().toString());
        Screens.save(activity, "folder-list-selection");
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        // The delete is sent straight to the action-mode callback as a RoboMenuItem and confirmed
        // in the warning dialog.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.abc_delete));
        click(activity.getSupportFragmentManager(), "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        Running.waitFor(() -> !new File(root, "Movies/clip.mp4").exists() && !new File(root, "Movies/trip.mp4").exists());
        filled(activity, listId(activity), 0);
    }

    @Test
    public void thePrivateScreenListsLockedVideosAndUnlocksOneBack() {
        unnamed.RepositoryProvider.provideVideoRepository(app);
        String bucket = movies().getBucketId();
        // The first video of the Movies bucket is clip, which the wait below sees leave Movies.
        MediaRepository.instance.lockVideos(List.of(Running.onDisk(() ->
                MediaRepository.instance.queryVideosByBucket(bucket)).get(0)));
        Running.waitFor(() -> !new File(root, "Movies/clip.mp4").exists());
        PrivateVideosActivity first = build(PrivateVideosActivity.class, null);
        // viewMode indexes the list, full and grid ids the same way listId() does for the folder
        // screen.
        int id = new int[]{R.id.rv_list, R.id.rv_full_list, R.id.rv_grid}[first.viewMode];
        filled(first, id, 1);
        // Opened again from its saved state after the process died, with a new view model.
        Bundle saved = new Bundle();
        built.get(0).saveInstanceState(saved);
        // Singletons are forgotten before the restore, so the restored screen must rebuild its
        // state from the saved bundle and the disk.
        Running.forgetSingletons();
        // Built without an intent; the saved bundle is all it gets.
        ActivityController<PrivateVideosActivity> restored = Robolectric.buildActivity(PrivateVideosActivity.class).setup(saved);
        built.add(restored);
        PrivateVideosActivity activity = restored.get();
        RecyclerView list = filled(activity, id, 1);
        assertEquals(List.of("clip.mp4"), texts(list, R.id.txt_display_name));
        Screens.save(activity, "private-videos");

        FragmentManager fm = activity.getSupportFragmentManager();
        list.getChildAt(0).findViewById(R.id.btn_more).performClick();
        // Unlocking moves clip.mp4 from the private folder back into Movies.
        click(fm, "PrivateVideoBottomSheetMenuMoreDialog", R.id.btn_unlock);
        click(fm, "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        Running.waitFor(() -> new File(root, "Movies/clip.mp4").exists());
    }

    @Test
    public void searchFindsVideosByTitleAndKeepsAndClearsItsHistory() {
        SearchVideoActivity activity = build(SearchVideoActivity.class, null);
        Running.waitFor(() -> true);
        EditText search = activity.findViewById(R.id.edt_search);
        // "tri" matches only trip.
        search.setText("tri");
        RecyclerView results = filled(activity, R.id.rv_result, 1);
        assertEquals(List.of("trip"), texts(results, R.id.txt_title));
        Screens.save(activity, "search-video");

        results.getChildAt(0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An empty query shows the history, which kept "tri" from the search above.
        search.setText("");
        RecyclerView history = filled(activity, R.id.rv_history, 1);
        assertEquals(List.of("tri"), texts(history, R.id.txt_title));
        Screens.save(activity, "search-history");

        // A long press on a history row removes it, leaving none.
        history.getChildAt(0).performLongClick();
        filled(activity, R.id.rv_history, 0);
    }

    @Test
    public void aVideoDeletedOrLockedFromTheSearchResultsLeavesThem() {
        SearchVideoActivity activity = build(SearchVideoActivity.class, null);
        Running.waitFor(() -> true);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("i");
        FragmentManager fm = activity.getSupportFragmentManager();
        RecyclerView results = filled(activity, R.id.rv_result, 2);

        // The clip row is found by title, since the result order is not fixed; its long press
        // opens the video sheet.
        results.getChildAt(texts(results, R.id.txt_title).indexOf("clip")).performLongClick();
        click(fm, "SearchVideoBottomSheetMenuMoreDialog", R.id.btn_delete);
        click(fm, "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        results = filled(activity, R.id.rv_result, 1);
        assertEquals(List.of("trip"), texts(results, R.id.txt_title));

        results.getChildAt(0).performLongClick();
        // Locking trip removes it from the results and moves it into the private folder.
        click(fm, "SearchVideoBottomSheetMenuMoreDialog", R.id.btn_lock_private);
        click(fm, "WarningDialog", AlertDialog.BUTTON_POSITIVE);
        filled(activity, R.id.rv_result, 0);
        assertTrue(new File(StoragePaths.PRIVATE_DIR_PATH, "trip.mp4").exists());
    }
}
