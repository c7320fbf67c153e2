/*
 * Displays one folder's videos from a view model and lets the user play, multi-select, sort,
 * rename, delete, share, lock or inspect them, while a mini player stays bound to the media
 * playback service. The folder arrives as an intent extra read in onCreate, and the view model's
 * video list is observed in initListeners and pushed into all three adapters at once. Selection
 * runs through a support action mode whose callback and title updates branch on viewType to reach
 * the visible adapter. Delete and lock first park the chosen videos in the view model and show a
 * WarningDialog; they act only in onWarningConfirmed, which tells the two apart by warning type 0
 * or 1. A media-store content observer registered in onCreate and unregistered in onDestroy
 * reloads the folder whenever the device's video collection changes.
 */
package com.app.videoplayer.ui.activity.listvideo;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityListVideoBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.InputNameDialog;
import unnamed.MediaQueueCallback;
import unnamed.MetadataFactory;
import unnamed.ToastUtils;
import unnamed.KeyboardTimeUtils;
import unnamed.Song;
import unnamed.SortDialog;
import unnamed.FullVideoAdapter;
import unnamed.VideoGridAdapter;
import unnamed.VideoListAdapter;
import unnamed.OnMenuActionListener;
import unnamed.PlayerManager;
import unnamed.PlayerViewModel;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.RepositoryProvider;
import unnamed.ListUtils;
import unnamed.Settings2;
import unnamed.ShareUtils;
import unnamed.SnapshotListener;
import unnamed.Updatable;
import unnamed.MediaPlaybackConnection;
import unnamed.VideoMoreDialog;
import unnamed.WarningDialog;
import unnamed.SortDialog.Listener;
import unnamed.ViewModelFactory;

/**
 * Shows one folder's videos in three interchangeable views inside a view flipper: 0 list, 1 full,
 * 2 grid. All three adapters hold the same items, but selection mode and saved state only
 * ever touch the adapter matching the current viewType.
 */
public class ListVideoActivity extends BaseActivity<ActivityListVideoBinding, PlayerViewModel>
        implements Updatable,
        Listener,
        SnapshotListener,
        BaseRecyclerAdapter.OnItemLongClickListener<Song>,
        BaseRecyclerAdapter.OnMoreClickListener<Song>,
        MediaQueueCallback,
        WarningDialog.WarningDialogListener,
        OnMenuActionListener,
        MiniMediaPlayingView.OnOpenMusicQueueListener,
        MiniMediaPlayingView.OnOpenVideoQueueListener {

    /**
     * Non-null only while the selection action mode is open; startSelectionMode checks it to avoid
     * opening a second mode, and onDestroyActionMode resets it to null.
     */
    public ActionMode actionMode;
    /**
     * Built once in initListeners; startSelectionMode does nothing while this is still null.
     */
    public ActionMode.Callback actionModeCallback;
    /**
     * A Handler created with no arguments binds to the looper of the thread constructing the
     * activity, so onChange is delivered on that thread.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards to the two-argument form, so both reach the same
            // reload whichever one the platform calls.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The uri is ignored: any change under the registered tree reloads the whole current
            // folder, and the observed LiveData then refreshes all three adapters.
            viewModel.reloadCurrent();
        }
    };
    /**
     * Saved by onCreateOptionsMenu so the view-type toggle can swap the icon of item 0; while it
     * is null the toggle changes nothing.
     */
    public Menu optionsMenu;
    /**
     * Created in onCreate, connected in onStart and disconnected in onStop; playVideo uses its
     * controller to stop music.
     */
    public MediaPlaybackConnection playbackConnection;
    /**
     * Index of the shown view-flipper child and selector for the adapter that selection code uses:
     * 0 list, 1 full, 2 grid. It is read from Settings2 in initAdapter and cycled by the toggle
     * item.
     */
    public int viewType = 0;
    /**
     * The three adapters are created in initAdapter, so initListeners, which dereferences them,
     * needs initAdapter to have run first.
     */
    public VideoListAdapter listAdapter;
    public VideoGridAdapter gridAdapter;
    public FullVideoAdapter fullAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_video;
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public void initListeners() {
        // Music and video queue taps on the mini player open two different bottom sheets in
        // onOpenMusicQueue and onOpenVideoQueue.
        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);
        actionModeCallback = createActionModeCallback();
        // All three adapters report selection changes, snapshot taps, long clicks and more-button
        // taps to this activity, so each handler works whichever view is shown; the casts pick the
        // listener interface each setter expects.
        listAdapter.setSelectionListener((Updatable) this);
        listAdapter.setActionListener((SnapshotListener) this);
        listAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) this);
        listAdapter.setOnMoreClickListener((BaseRecyclerAdapter.OnMoreClickListener) this);

        fullAdapter.setSelectionListener((Updatable) this);
        fullAdapter.setActionListener((SnapshotListener) this);
        fullAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) this);
        fullAdapter.setOnMoreClickListener((BaseRecyclerAdapter.OnMoreClickListener) this);

        gridAdapter.setSelectionListener((Updatable) this);
        gridAdapter.setActionListener((SnapshotListener) this);
        gridAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) this);
        gridAdapter.setOnMoreClickListener((BaseRecyclerAdapter.OnMoreClickListener) this);

        // The observer is tied to this activity's lifecycle, and each emission replaces the items
        // of all three adapters, so switching view type shows current data without a reload.
        viewModel.getMutableVideos().observe(this, new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songs) {
                listAdapter.setItems(songs);
                gridAdapter.setItems(songs);
                fullAdapter.setItems(songs);
            }
        });
    }

    @Override
    public void initAdapter() {
        listAdapter = new VideoListAdapter(this);
        binding.recyclerViewList.setAdapter(listAdapter);
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        // All three recycler views share one empty view.
        binding.recyclerViewList.setEmptyView(binding.emptyView);

        gridAdapter = new VideoGridAdapter(this);
        binding.recyclerViewGrid.setAdapter(gridAdapter);
        // The grid view lays items out three per row.
        binding.recyclerViewGrid.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerViewGrid.setEmptyView(binding.emptyView);

        fullAdapter = new FullVideoAdapter(this);
        binding.recyclerViewFull.setAdapter(fullAdapter);
        binding.recyclerViewFull.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewFull.setEmptyView(binding.emptyView);

        // Home-as-up shows a back arrow whose android.R.id.home click onOptionsItemSelected
        // handles by finishing.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The flipper's children must be ordered list, full, grid so the persisted index shows the
        // matching view.
        viewType = Settings2.getVideoViewType();
        binding.viewFlipper.setDisplayedChild(viewType);
    }

    @Override
    public void onMoreClick(Song video, int position) {
        // A null video is ignored; otherwise the per-item menu dialog opens under the tag
        // "VideoMenuMoreDialog".
        if (video != null) {
            VideoMoreDialog.newInstance(video)
                    .show(getSupportFragmentManager(), "VideoMenuMoreDialog");
        }
    }

    /**
     * Action-mode callback for multi-select. Create inflates the selection menu and puts only the
     * visible adapter into selection mode. Prepare returns false, since the menu never changes. Destroy
     * undoes both.
     */
    public final ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater menuInflater = mode.getMenuInflater();
                // With no inflater the menu stays empty, but the mode still starts because true is
                // returned.
                if (menuInflater != null) {
                    menuInflater.inflate(R.menu.menu_list_video_selection, menu);
                }
                if (viewType == 0 && listAdapter != null) {
                    listAdapter.setSelectionMode(true);
                }
                if (viewType == 1 && fullAdapter != null) {
                    fullAdapter.setSelectionMode(true);
                }
                if (viewType == 2 && gridAdapter != null) {
                    gridAdapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Only the visible adapter's selection is read; the casts require getSelectedItems
                // to return an ArrayList at runtime.
                ArrayList<Song> selections = null;
                if (viewType == 1 && fullAdapter != null) {
                    selections = ((ArrayList<Song>) fullAdapter.getSelectedItems());
                }

                if (viewType == 0 && listAdapter != null) {
                    selections = ((ArrayList<Song>) listAdapter.getSelectedItems());
                }

                if (viewType == 2 && gridAdapter != null) {
                    selections = ((ArrayList<Song>) gridAdapter.getSelectedItems());
                }

                // With nothing selected, every item, the default branch included, only shows a
                // toast and the mode stays open.
                if (ListUtils.isEmpty(selections)) {
                    ToastUtils.show(getString(R.string.no_video_selected));
                    return true; // don't finish action mode
                }
                switch (item.getItemId()) {
                    case R.id.abc_delete:
                        if (!ListUtils.isEmpty(selections)) {
                            // The selection is copied into the view model before the mode
                            // finishes, because onDestroyActionMode clears the adapter's selection
                            // while the warning is still open.
                            showDeleteWarning(selections);
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.action_properties:
                        // Properties reads the visible adapter again and leaves the mode open, so
                        // the selection survives the dialog.
                        if (viewType == 0 && listAdapter != null) {
                            showDetailDialog(listAdapter.getSelectedItems());
                        } else if (viewType == 1 && fullAdapter != null) {
                            showDetailDialog(fullAdapter.getSelectedItems());
                        } else if (viewType == 2 && gridAdapter != null) {
                            showDetailDialog(gridAdapter.getSelectedItems());
                        }
                        break;
                    case R.id.action_share:
                        if (!ListUtils.isEmpty(selections)) {
                            ShareUtils.shareSongs(ListVideoActivity.this, selections, "video/*");
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.action_folder_lock:
                        if (!ListUtils.isEmpty(selections)) {
                            // Like delete, lock parks the selection in the view model through
                            // showLockWarning before the mode closes.
                            showLockWarning(selections);
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.action_more:
                        // The more item does nothing and keeps the mode open.
                        break;
                    default:
                        // Any other item id just closes the mode.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing the field first lets startSelectionMode open a new mode later; the
                // visible adapter then drops every selection and leaves selection mode.
                actionMode = null;
                if (viewType == 0 && listAdapter != null) {
                    listAdapter.setAllSelected(false);
                    listAdapter.setSelectionMode(false);
                }

                if (viewType == 1 && fullAdapter != null) {
                    fullAdapter.setAllSelected(false);
                    fullAdapter.setSelectionMode(false);
                }

                if (viewType == 2 && gridAdapter != null) {
                    gridAdapter.setAllSelected(false);
                    gridAdapter.setSelectionMode(false);
                }
            }
        };
    }

    public final void loadCurrentFolder() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The folder travels as a serialized Song under "ext_current_folder"; if that extra is
        // missing, null is passed to setCurrentVideo.
        Song bucket = (Song) intent.getSerializableExtra("ext_current_folder");
        viewModel.setCurrentVideo(bucket);
    }

    @Override
    public PlayerViewModel createViewModel() {
        // The factory wraps the video repository, and the model is scoped to this activity, so a
        // recreated activity gets the same instance; onCreate therefore reloads the folder only
        // when the model has no folder name.
        return ViewModelProviders.of(this, new ViewModelFactory(RepositoryProvider.provideVideoRepository(this)))
                .get(PlayerViewModel.class);
    }

    /**
     * Null or empty input shows nothing; otherwise the list is stored with setFavorites and read
     * back with getFavorites when a type 1 warning is confirmed.
     */
    public final void showLockWarning(ArrayList<Song> selections) {
        if (!ListUtils.isEmpty(selections)) {
            DialogFragment dialog =
                    WarningDialog.newInstance(1,
                            getString(R.string.title_lock_video_warning),
                            getString(R.string.message_lock_video_warning),
                            null);

            viewModel.setFavorites(selections);

            dialog.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    /**
     * Warning type 0 pairs with setVideos here and getVideos in onWarningConfirmed; null or empty
     * input shows nothing.
     */
    public final void showDeleteWarning(ArrayList<Song> selections) {
        if (!ListUtils.isEmpty(selections)) {
            DialogFragment dialog =
                    WarningDialog.newInstance(0,
                            getString(R.string.title_delete_videos_warning),
                            getString(R.string.message_delete_videos_warning),
                            null);

            viewModel.setVideos(selections);

            dialog.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    public final void showSortDialog() {
        // The saved sort index is preselected, and the user's choice returns through
        // onSortSelected.
        int index = Settings2.getVideoSortType();
        SortDialog dialog = SortDialog.newInstance(index, null);
        dialog.show(getSupportFragmentManager(), "SortDialog");
    }

    public void startSelectionMode() {
        // The guard prevents nested modes; the title is set right away from the visible adapter's
        // count.
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);

            updateSelectionTitle();
        }
    }

    public final void updateSelectionTitle() {
        if (actionMode != null) {
            if (viewType == 0 && listAdapter != null) {
                // The title reads like "3 selected", with the count formatted by String.format.
                actionMode.setTitle(String.format("%d %s", listAdapter.getSelectedCount(), getString(R.string.selected)));
            }

            if (viewType == 1 && fullAdapter != null) {
                actionMode.setTitle(String.format("%d %s", fullAdapter.getSelectedCount(), getString(R.string.selected)));
            }

            if (viewType == 2 && gridAdapter != null) {
                actionMode.setTitle(String.format("%d %s", gridAdapter.getSelectedCount(), getString(R.string.selected)));
            }
        }
    }

    @Override
    public void onOpenMusicQueue() {
        new QueueBottomSheetFragment().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        new QueueFragment().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onMenuAction(int type, Bundle result) {

    }

    @Override
    public void onMenuAction(int type) {

    }

    @Override
    public void update() {
        updateSelectionTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the connection exists before any code the base
        // onCreate runs.
        playbackConnection = new MediaPlaybackConnection(this, MediaPlaybackService.class);

        super.onCreate(savedInstanceState);

        try {
            // notifyForDescendants is true, so changes to individual video uris under external
            // content also fire the observer; on failure the trace is printed and the activity
            // runs without live reloads.
            getContentResolver().registerContentObserver(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    true,
                    mediaObserver);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // On a fresh start, or when a recreated activity gets a view model without a folder.
        if (savedInstanceState == null || TextUtils.isEmpty(viewModel.getFolderName())) {
            loadCurrentFolder();
        }

        // The mini player's media connection is set up after base creation, once binding exists.
        binding.miniMediaPlayingView.initMediaConnection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_video, menu);
        optionsMenu = menu;

        // Item 0 of menu_list_video is taken as the view-type toggle, and its icon is set to match
        // the current viewType.
        MenuItem menuItem = menu.getItem(0);
        if (menuItem != null) {
            if (viewType == 0) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_black));
            } else if (viewType == 1) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_black));
            } else if (viewType == 2) {
                menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_black));
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions are printed rather than thrown, so teardown still reaches removeListeners
            // and super.onDestroy.
            getContentResolver().unregisterContentObserver(mediaObserver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        binding.miniMediaPlayingView.removeListeners();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                showSortDialog();
                return true;
            case R.id.action_select:
                startSelectionMode();
                return true;

            case R.id.action_view_type:
                // If the menu or item 0 is missing the view type stays as it is, yet the click is
                // still reported as handled.
                if (optionsMenu != null) {
                    MenuItem menuItem = optionsMenu.getItem(0);
                    if (menuItem != null) {
                        // From grid, (2 + 1) % 3 is 0, so the next click returns to list.
                        viewType = (viewType + 1) % 3; // cycle through the three view types
                        binding.viewFlipper.setDisplayedChild(viewType);
                        if (viewType == 0) {
                            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_black));
                            // Each new type is written to Settings2 at once, so initAdapter
                            // restores it on the next launch.
                            Settings2.setVideoViewType(0);
                        } else if (viewType == 1) {
                            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_black));
                            Settings2.setVideoViewType(1);
                        } else if (viewType == 2) {
                            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_black));
                            Settings2.setVideoViewType(2);
                        }
                    }
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Because every toggle writes Settings2 and initAdapter reads it back, viewType here
        // normally matches the one in effect when these keys were saved.
        boolean shouldRestoreSelection = savedInstanceState.getBoolean("key_is_selection_mode");
        // The list may be null if no positions were saved, and it is handed to the adapter as is.
        ArrayList<Integer> selections =
                savedInstanceState.getIntegerArrayList("key_items_selected");
        if (shouldRestoreSelection) {
            // The mode starts before the positions are applied, then the title is refreshed to
            // count them.
            startSelectionMode();
            if (viewType == 0 && listAdapter != null) {
                listAdapter.setSelectedPositions(selections);
            } else if (viewType == 1 && fullAdapter != null) {
                fullAdapter.setSelectedPositions(selections);
            } else if (viewType == 2 && gridAdapter != null) {
                gridAdapter.setSelectedPositions(selections);
            }

            updateSelectionTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty or null folder name leaves the toolbar title unchanged.
        if (!TextUtils.isEmpty(viewModel.getFolderName())) {
            setTitle(viewModel.getFolderName());
        }

        // Each resume asks the mini player for the current video state.
        binding.miniMediaPlayingView.requestVideoState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save action mode current state
        if (viewType == 0 && listAdapter != null) {
            // Only the visible adapter's mode flag and selected positions are saved; the cast
            // requires getSelectedPositions to return an ArrayList.
            outState.putBoolean("key_is_selection_mode", listAdapter.isSelectionMode());
            outState.putIntegerArrayList("key_items_selected", (ArrayList<Integer>) listAdapter.getSelectedPositions());
        } else if (viewType == 1 && fullAdapter != null) {
            outState.putBoolean("key_is_selection_mode", fullAdapter.isSelectionMode());
            outState.putIntegerArrayList("key_items_selected", (ArrayList<Integer>) fullAdapter.getSelectedPositions());
        } else if (viewType == 2 && gridAdapter != null) {
            outState.putBoolean("key_is_selection_mode", gridAdapter.isSelectionMode());
            outState.putIntegerArrayList("key_items_selected", (ArrayList<Integer>) gridAdapter.getSelectedPositions());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the disconnects in onStop, so the connections exist only while the activity
        // is visible.
        playbackConnection.connect();

        binding.miniMediaPlayingView.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        playbackConnection.disconnect();

        binding.miniMediaPlayingView.disconnect();
    }

    @Override
    public void onSnapshot(Song video) {
        // A snapshot tap from any adapter plays that video.
        playVideo(video);
    }

    public final void playVideo(Song video) {
        if (video != null) {
            // The folder display name is passed on to the player; getStringExtra gives null when
            // that extra is absent.
            String currentFolder = getIntent() != null ? getIntent().getStringExtra("ext_bucket_display_name") : "";
            // The whole current list becomes the play queue, while the tapped video is passed
            // separately as "item_to_play".
            List<Song> videos =
                    viewModel
                            .getMutableVideos()
                            .getValue();
            MetadataFactory.getInstance()
                    .setQueue(videos);

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", video);
            intent.putExtra("ext_bucket_display_name", currentFolder);
            startActivityForResult(intent, 28);

            // stop music playback before the video starts
            if (playbackConnection != null && playbackConnection.getControllerInstance() != null) {
                // The stop-music command is sent only when the controller exists, which needs the
                // connection made in onStart.
                playbackConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.stop_music", null, null);
            }
        }
    }

    /**
     * A long click only enters selection when the visible adapter is not already in selection mode.
     * During selection it does nothing here.
     */
    @Override
    public void onItemLongClick(Song obj, int position) {
        if (viewType == 0 && listAdapter != null && !listAdapter.isSelectionMode()) {
            startSelectionMode();
            listAdapter.toggleSelection(position);
            updateSelectionTitle();
        } else if (viewType == 1 && fullAdapter != null && !fullAdapter.isSelectionMode()) {
            startSelectionMode();
            fullAdapter.toggleSelection(position);
            updateSelectionTitle();
        } else if (viewType == 2 && gridAdapter != null && !gridAdapter.isSelectionMode()) {
            startSelectionMode();
            gridAdapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onSortSelected(int selected) {
        // The new index is saved, then the full list from getAllVideos is re-sorted; if that
        // LiveData has no value yet, null is passed.
        Settings2.setVideoSortType(selected);
        viewModel.sortVideos(viewModel.getAllVideos().getValue(), selected);
    }

    public final void showDetailDialog(List<Song> videos) {
        // Null or empty input shows nothing.
        if (!ListUtils.isEmpty(videos)) {
            DialogFragment dialog;

            // For several videos the non-null durations are summed: three videos of 1000, 2000 and
            // 3000 give 6000 for formatTime and the name "3 videos".
            if (videos.size() > 1) {
                String itemName = videos.size() + " videos";
                long duration = 0;
                for (Song item : videos) {
                    if (item != null) {
                        duration += item.getDuration();
                    }
                }
                dialog = PropertiesDialogFragment.newInstance(1,
                        null,
                        itemName,
                        KeyboardTimeUtils.formatTime(this, duration));
            } else {
                // A single video is passed itself with dialog type 0 and empty name and time
                // strings.
                dialog =
                        PropertiesDialogFragment.newInstance(0,
                                videos.get(0),
                                "",
                                "");
            }

            dialog.show(getSupportFragmentManager(), "DetailDialog");
        }
    }

    @Override
    public void onMenuAction(int action, Song video) {
        // Action codes handled: 1 delete, 2 share, 3 properties, 6 lock, 7 rename; each wraps the
        // single video in a one-item list, and other codes or a null video do nothing.
        if (action == 1 && video != null) {
            showDeleteWarning(MyUtils.toList(new Song[]{video}));
        }

        if (action == 2 && video != null) {
            ShareUtils.shareSongs(ListVideoActivity.this, MyUtils.toList(new Song[]{video}), "video/*");
        }

        if (action == 3 && video != null) {
            PropertiesDialogFragment.newInstance(
                    0,
                    video,
                    "",
                    "").show(getSupportFragmentManager(), "DetailDialog");
        }

        if (action == 6 && video != null) {
            showLockWarning(MyUtils.toList(new Song[]{video}));
        }

        if (action == 7 && video != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item", video);
            // The old name lets the dialog show the current name.
            bundle.putString("ext_old_name", video.getDisplayName());

            // Dialog type 0 is the one onInputNameResult treats as a rename. The bundle carries the
            // item back.
            InputNameDialog.newInstance(0,
                    bundle,
                    getString(R.string.rename))
                    .show(getSupportFragmentManager(), "InputNameDialog");
        }
    }

    @Override
    public void onWarningConfirmed(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives -1, which matches neither branch, so nothing happens.
            int type = bundle.getInt("ext_type_warning", -1);
            if (type == 0) {
                // This is the list parked by showDeleteWarning; null or empty deletes nothing.
                List<Song> videos = viewModel.getVideos();
                if (videos != null && !videos.isEmpty()) {
                    viewModel.deleteVideos(videos);
                }
            }

            if (type == 1) {
                // The saved PIN decides whether locking can happen now or must wait for a PIN to
                // be set.
                String securityKey = Settings2.getPrivateVideoFolderPassword();
                List<Song> videos = viewModel.getFavorites();
                if (videos != null && !videos.isEmpty()) {
                    if (TextUtils.isEmpty(securityKey)) {
                        // no PIN yet: keep the videos pending and ask the user to set one
                        PlayerManager.getInstance().setPendingLockVideos(videos);
                        Intent intent = new Intent(this, SetEnterPinActivity.class);
                        intent.putExtra("ext_action", 2);
                        startActivity(intent);
                    } else {
                        // A PIN already exists, so the videos are locked directly.
                        viewModel.lockVideos(videos);
                    }
                }
            }
        }
    }

    @Override
    public void onInputNameResult(int type, Bundle bundle) {
        // Only type 0, the rename started from onMenuAction, is handled; the video comes back from
        // the bundle built there and the new name may be null.
        if (type == 0 && bundle != null) {
            String newName = bundle.getString("ext_name_input");
            viewModel.renameVideo((Song) bundle.getSerializable("ext_item"),
                    newName,
                    null);
        }
    }

}
