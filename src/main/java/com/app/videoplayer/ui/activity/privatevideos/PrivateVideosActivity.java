/*
 * Lists the videos in the private folder and lets the user switch between three views held by a
 * view flipper: list, full list and grid. From there the user can select, delete, unlock, inspect
 * and play videos, with a mini player hosted at the bottom. The view model owns the video list,
 * and its LiveData pushes each new list into all three adapters at once. The shared viewMode value
 * (0, 1 or 2) decides which adapter the action mode, selection, saved state and title counts work
 * on. Deletions and unlocks are first parked in the view model, shown in a WarningDialog, and
 * carried out only when onWarningConfirmed gets the matching type code. A FileObserver on the
 * private directory triggers a reload whenever a file there is moved out or deleted.
 */
package com.app.videoplayer.ui.activity.privatevideos;

import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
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

import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPrivateVideosBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.KeyboardTimeUtils;
import unnamed.FullVideoAdapter;
import unnamed.ListUtils;
import unnamed.ToastUtils;
import unnamed.Song;
import unnamed.MediaQueueCallback;
import unnamed.MetadataFactory;
import unnamed.VideoPlayerManager;
import unnamed.PrivateFolderObserver;
import unnamed.VideoGridAdapter;
import unnamed.VideoListAdapter;
import unnamed.PrivateVideoMenuFragment;
import unnamed.PrivateVideosViewModel;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.RepositoryProvider;
import unnamed.SnapshotListener;
import unnamed.SortDialog;
import unnamed.Settings2;
import unnamed.StoragePaths;
import unnamed.Updatable;
import unnamed.ViewModelFactory;
import unnamed.WarningDialog;

public class PrivateVideosActivity extends BaseActivity<ActivityPrivateVideosBinding, PrivateVideosViewModel>
        implements Updatable, BaseRecyclerAdapter.OnItemLongClickListener<Song>,
        PrivateFolderObserver.OnChangeListener, BaseRecyclerAdapter.OnMoreClickListener<Song>, MediaQueueCallback,
        WarningDialog.WarningDialogListener, SnapshotListener, SortDialog.Listener,
        MiniMediaPlayingView.OnOpenVideoQueueListener, MiniMediaPlayingView.OnOpenMusicQueueListener {

    /**
     * Kept from onCreateOptionsMenu so the view-type toggle can change the first item's icon
     * later. It stays null until the menu is created, which is why the toggle checks it.
     */
    public Menu optionsMenu;
    /**
     * Index of the flipper child being shown: 0 is the list, 1 the full list and 2 the grid.
     * onCreate loads it from Settings2, and it is saved back on every toggle.
     */
    public int viewMode = 0;
    public VideoListAdapter listAdapter;
    public VideoGridAdapter gridAdapter;
    public FullVideoAdapter fullListAdapter;

    /**
     * Non-null only while selection mode is active. startActionMode uses this check so a second
     * action mode is never stacked, and onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback;
    /* Để biết khi nào dữ liệu media thay đổi */
    public PrivateFolderObserver contentObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_videos;
    }

    @Override
    public void initListeners() {
        // The callback must exist before startActionMode can do anything, because that method
        // skips when the callback is null. The adapters are used here without null checks, so
        // initAdapter must already have created them.
        actionModeCallback = createActionModeCallback();
        // The activity registers the same listeners on all three adapters. Selection changes
        // therefore reach update() whichever view is showing.
        listAdapter.setSelectionListener(this);
        listAdapter.setOnItemLongClickListener(this);
        listAdapter.setOnMoreClickListener(this);
        listAdapter.setActionListener(this);

        fullListAdapter.setSelectionListener(this);
        fullListAdapter.setOnItemLongClickListener(this);
        fullListAdapter.setOnMoreClickListener(this);
        fullListAdapter.setActionListener(this);

        gridAdapter.setSelectionListener(this);
        gridAdapter.setOnItemLongClickListener(this);
        gridAdapter.setOnMoreClickListener(this);
        gridAdapter.setActionListener(this);

        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);

        // Each list the view model emits goes to all three adapters, not only the visible one.
        // Switching viewMode then shows current data without reloading.
        viewModel.getVideoLiveData().observe(this, new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songList) {
                if (listAdapter != null) {
                    listAdapter.setItems(songList);
                }
                if (gridAdapter != null) {
                    gridAdapter.setItems(songList);
                }
                if (fullListAdapter != null) {
                    fullListAdapter.setItems(songList);
                }
            }
        });
    }

    @Override
    public PrivateVideosViewModel createViewModel() {
        // The factory gives the view model the video repository. Because the view model is scoped
        // to this activity, onCreate can find the list still loaded after a configuration change.
        ViewModelFactory factory = new ViewModelFactory(RepositoryProvider.provideVideoRepository(this));
        return ViewModelProviders.of(this, factory).get(PrivateVideosViewModel.class);
    }

    @Override
    public void initAdapter() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.private_videos);

        listAdapter = new VideoListAdapter(this);
        listAdapter.setEditMode(true);
        binding.rvList.setAdapter(listAdapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // Only the list view has an empty view attached. The grid and full-list views show nothing
        // special when there are no videos.
        binding.rvList.setEmptyView(binding.emptyView);

        gridAdapter = new VideoGridAdapter(this);
        gridAdapter.setEditMode(true);
        binding.rvGrid.setAdapter(gridAdapter);
        // The grid view lays out three videos per row.
        binding.rvGrid.setLayoutManager(new GridLayoutManager(this, 3));

        fullListAdapter = new FullVideoAdapter(this);
        fullListAdapter.setEditMode(true);
        binding.rvFullList.setAdapter(fullListAdapter);
        binding.rvFullList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved view type is read before the flipper child is picked. This also happens before
        // the options menu is created, so onCreateOptionsMenu shows the icon for this mode.
        viewMode = Settings2.getVideoViewType();
        binding.viewFlipper.setDisplayedChild(viewMode);
        // On recreation a kept view model still holds the list, so loading happens on a fresh
        // start or when the view model has no videos yet.
        if (savedInstanceState == null || ListUtils.isEmpty(viewModel.getVideoLiveData().getValue())) {
            /* Load danh sách các video. */
            loadVideos();
        }
        /* Khởi tạo đối tượng thông báo thay đổi nội dung media */
        contentObserver = new PrivateFolderObserver(StoragePaths.PRIVATE_DIR_PATH);
        // The change listener is attached before watching starts, so the first event already has
        // somewhere to go.
        contentObserver.setOnChangeListener(this);
        contentObserver.startWatching();

        // The media connection is set up once here. onStart and onStop then connect and disconnect
        // it each time the screen becomes visible or hidden.
        binding.miniMediaPlayingView.initMediaConnection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_private_videos, menu);
        optionsMenu = menu;
        // Item 0 of the menu is treated as the view-type button. Its icon matches viewMode, and
        // any value other than 0, 1 or 2 leaves the icon from the menu resource.
        MenuItem viewTypeItem = menu.getItem(0);
        if (viewTypeItem != null) {
            if (viewMode == 0) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_white));
            } else if (viewMode == 1) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_white));
            } else if (viewMode == 2) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_white));
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Undoes the watcher setup from onCreate. The listener is cleared before watching stops.
        if (contentObserver != null) {
            contentObserver.setOnChangeListener(null);
            contentObserver.stopWatching();
        }
        binding.miniMediaPlayingView.removeListeners();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_modify_pin: {
                Intent intent = new Intent(this, SetEnterPinActivity.class);
                intent.putExtra("ext_action", 0);
                startActivity(intent);
                return true;
            }
            case R.id.action_view_type: {
                if (optionsMenu != null) {
                    MenuItem viewTypeItem = optionsMenu.getItem(0);
                    if (viewTypeItem != null) {
                        // Moves through the three views in a cycle. For example, from grid (2), (2
                        // + 1) % 3 = 0 returns to the list. Each branch also saves the new mode so
                        // the next launch opens in it.
                        viewMode = (viewMode + 1) % 3;
                        binding.viewFlipper.setDisplayedChild(viewMode);
                        if (viewMode == 0) {
                            /* List mode */
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_white));
                            Settings2.setVideoViewType(viewMode);
                        } else if (viewMode == 1) {
                            /* Full list mode */
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_white));
                            Settings2.setVideoViewType(viewMode);
                        } else if (viewMode == 2) {
                            /* Grid mode */
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_white));
                            Settings2.setVideoViewType(viewMode);
                        }
                    }
                }
                return true;
            }
            case R.id.action_sort: {
                showSortDialog();
                return true;
            }
            case R.id.action_select: {
                startActionMode();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the adapter of the current viewMode enters and leaves selection mode. Any action item
     * clicked is handled as a delete request for the selected videos.
     */
    public final ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater inflater = actionMode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_private_videos_selection, menu);
                }
                if (viewMode == 0 && listAdapter != null) {
                    listAdapter.setSelectionMode(true);
                }
                if (viewMode == 1 && fullListAdapter != null) {
                    fullListAdapter.setSelectionMode(true);
                }
                if (viewMode == 2 && gridAdapter != null) {
                    gridAdapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the action mode that the menu was not changed on prepare.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // Selected items come from the adapter for the current viewMode. If nothing is
                // selected, a toast is shown; otherwise the delete warning opens. Either way, the
                // action mode is then finished.
                List<Song> selectedItems = null;
                if (viewMode == 0 && listAdapter != null) {
                    selectedItems = listAdapter.getSelectedItems();
                }
                if (viewMode == 1 && fullListAdapter != null) {
                    selectedItems = fullListAdapter.getSelectedItems();
                }
                if (viewMode == 2 && gridAdapter != null) {
                    selectedItems = gridAdapter.getSelectedItems();
                }
                if (ListUtils.isEmpty(selectedItems)) {
                    ToastUtils.show(R.string.no_video_selected);
                } else {
                    requestDeleteVideos(PrivateVideosActivity.this, selectedItems);
                }
                if (PrivateVideosActivity.this.actionMode != null) {
                    // Finishing the mode calls onDestroyActionMode, which turns the adapter's
                    // selection mode off again.
                    PrivateVideosActivity.this.actionMode.finish();
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Clearing the field lets the next startActionMode call open a new mode.
                PrivateVideosActivity.this.actionMode = null;
                if (viewMode == 0 && listAdapter != null) {
                    listAdapter.setSelectionMode(false);
                }
                if (viewMode == 1 && fullListAdapter != null) {
                    fullListAdapter.setSelectionMode(false);
                }
                if (viewMode == 2 && gridAdapter != null) {
                    gridAdapter.setSelectionMode(false);
                }
            }
        };
    }

    @Override
    public void update() {
        updateSelectedCount();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // By the time this runs, onCreate has already set viewMode from settings. The saved
        // selection indices are therefore applied to that mode's adapter.
        if (savedInstanceState != null) {
            // If the key is missing, getBoolean returns false and no selection is restored.
            boolean isSelectionMode = savedInstanceState.getBoolean("key_is_selection_mode");
            ArrayList<Integer> selectedItemsIndex = savedInstanceState.getIntegerArrayList("key_items_selected_index");
            if (isSelectionMode) {
                startActionMode();
                if (viewMode == 0 && listAdapter != null) {
                    listAdapter.setSelectedPositions(selectedItemsIndex);
                }
                if (viewMode == 1 && fullListAdapter != null) {
                    fullListAdapter.setSelectedPositions(selectedItemsIndex);
                }
                if (viewMode == 2 && gridAdapter != null) {
                    gridAdapter.setSelectedPositions(selectedItemsIndex);
                }
                updateSelectedCount();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.miniMediaPlayingView.requestVideoState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewMode == 0 && listAdapter != null) {
            outState.putBoolean("key_is_selection_mode", listAdapter.isSelectionMode());
            // Only the visible adapter's selection is saved, under shared keys. The cast requires
            // getSelectedPositions to return an ArrayList.
            outState.putIntegerArrayList("key_items_selected_index", (ArrayList<Integer>) listAdapter.getSelectedPositions());
        }
        if (viewMode == 1 && fullListAdapter != null) {
            outState.putBoolean("key_is_selection_mode", fullListAdapter.isSelectionMode());
            outState.putIntegerArrayList("key_items_selected_index", (ArrayList<Integer>) fullListAdapter.getSelectedPositions());
        }
        if (viewMode == 2 && gridAdapter != null) {
            outState.putBoolean("key_is_selection_mode", gridAdapter.isSelectionMode());
            outState.putIntegerArrayList("key_items_selected_index", (ArrayList<Integer>) gridAdapter.getSelectedPositions());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mini player stays connected only while the activity is started.
        binding.miniMediaPlayingView.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.miniMediaPlayingView.disconnect();
    }

    /*
     * Hiển thị các video riêng tư lên giao diện
     * */
    public final void loadVideos() {
        viewModel.load();
    }

    /*
     * Hiển thị hộp thoại sắp xếp danh sách video riêng tư
     * */
    public final void showSortDialog() {
        // The dialog opens with the current sort type already chosen, and the user's choice comes
        // back through onSortSelected.
        SortDialog sortDialogFragment = SortDialog.newInstance(Settings2.getVideoSortType(), null);
        sortDialogFragment.show(getSupportFragmentManager(), "SortDialog");
    }

    public void startActionMode() {
        // When already in selection mode, this does nothing. Otherwise the title is set at once,
        // showing e.g. "0 selected" until something is toggled.
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);
            updateSelectedCount();
        }
    }

    /*
     * Yêu cầu xóa video
     * */
    public static void requestDeleteVideos(PrivateVideosActivity host, List<Song> videos) {
        // Static helper used by the action-mode callback. It passes the list on to the host's
        // delete warning.
        host.showDeleteWarning(videos);
    }

    /*
     * Hiển thị hộp thoại cảnh báo xóa video
     * */
    public final void showDeleteWarning(final List<Song> videos) {
        // An empty or null list opens no dialog.
        if (!ListUtils.isEmpty(videos)) {
            DialogFragment dialogFragment = WarningDialog.newInstance(
                    0,
                    getString(R.string.title_delete_videos_warning),
                    getString(R.string.message_delete_videos_warning),
                    null
            );
            // The pending list is stored in the view model rather than a field, so it outlives
            // activity recreation while the dialog is open. Type 0 marks it as a delete for
            // onWarningConfirmed.
            viewModel.setPendingDelete(videos);
            dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    public final void showUnlockWarning(final List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            DialogFragment dialogFragment = WarningDialog.newInstance(
                    4,
                    getString(R.string.title_unlock_video_warning),
                    getString(R.string.message_unlock_video_warning),
                    null
            );
            // Type 4 marks the pending list as an unlock, which onWarningConfirmed tells apart
            // from a delete.
            viewModel.setPendingUnlock(videos);
            dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public void onWarningConfirmed(Bundle data) {
        if (data != null) {
            // A missing type defaults to -1, which matches neither branch. The pending list is
            // also checked again, so a confirm with nothing parked does nothing.
            int type = data.getInt("ext_type_warning", -1);
            if (type == 0) {
                List<Song> pending = viewModel.getPendingDeleteList();
                if (pending != null && !pending.isEmpty()) {
                    viewModel.deleteVideos(pending);
                }
            } else if (type == 4) {
                List<Song> pending = viewModel.getPendingUnlockList();
                if (pending != null && !pending.isEmpty()) {
                    viewModel.unlockVideos(pending);
                }
            }
        }
    }

    public final void updateSelectedCount() {
        if (actionMode != null) {
            if (viewMode == 0 && listAdapter != null) {
                // The count comes from the current view's adapter. For example, three selected
                // items give "3 " followed by the selected string.
                actionMode.setTitle(listAdapter.getSelectedCount() + " " + getString(R.string.selected));
            }
            if (viewMode == 1 && fullListAdapter != null) {
                actionMode.setTitle(fullListAdapter.getSelectedCount() + " " + getString(R.string.selected));
            }
            if (viewMode == 2 && gridAdapter != null) {
                actionMode.setTitle(gridAdapter.getSelectedCount() + " " + getString(R.string.selected));
            }
        }
    }

    @Override
    public void onItemLongClick(Song mediaItem, int position) {
        if (mediaItem != null) {
            // A long click starts selection only when the current adapter is not already
            // selecting. Starting the mode first puts the adapter into selection mode before the
            // pressed position is toggled, then the title is updated to include it.
            if (viewMode == 0 && listAdapter != null && !listAdapter.isSelectionMode()) {
                startActionMode();
                listAdapter.toggleSelection(position);
                updateSelectedCount();
            }
            if (viewMode == 1 && fullListAdapter != null && !fullListAdapter.isSelectionMode()) {
                startActionMode();
                fullListAdapter.toggleSelection(position);
                updateSelectedCount();
            }
            if (viewMode == 2 && gridAdapter != null && !gridAdapter.isSelectionMode()) {
                startActionMode();
                gridAdapter.toggleSelection(position);
                updateSelectedCount();
            }
        }
    }

    @Override
    public void onMoreClick(Song mediaItem, int position) {
        if (mediaItem != null) {
            // The more button opens the per-video menu, which reports the user's choice back
            // through onMenuAction.
            PrivateVideoMenuFragment dialogFragment = PrivateVideoMenuFragment.newInstance(mediaItem);
            dialogFragment.show(getSupportFragmentManager(), "PrivateVideoBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onMenuAction(int action, Song mediaItem) {
        // Action 1 deletes, 3 shows details and 14 unlocks. Each one wraps the single video in a
        // one-item list so the list-based dialogs can be reused.
        if (action == 1 && mediaItem != null) {
            showDeleteWarning(MyUtils.toList(new Song[]{mediaItem}));
        }
        if (action == 3 && mediaItem != null) {
            showDetailDialog(MyUtils.toList(new Song[]{mediaItem}));
        }
        if (action == 14 && mediaItem != null) {
            showUnlockWarning(MyUtils.toList(new Song[]{mediaItem}));
        }
    }

    public final void showDetailDialog(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            DialogFragment dialogFragment;
            // For several videos, the dialog shows the count and the total duration, skipping null
            // entries. For example, durations of 60000 and 30000 add up to 90000 before
            // formatting. A single video is passed to the dialog itself.
            if (videos.size() > 1) {
                String messageSize = videos.size() + " " + getString(R.string.videos);
                long totalDuration = 0L;
                for (Song media : videos) {
                    if (media != null) {
                        totalDuration += media.getDuration();
                    }
                }
                String messageTotalDuration = KeyboardTimeUtils.formatTime(this, totalDuration);
                dialogFragment = PropertiesDialogFragment.newInstance(1, null, messageSize, messageTotalDuration);
            } else {
                dialogFragment = PropertiesDialogFragment.newInstance(0, videos.get(0), "", "");
            }
            dialogFragment.show(getSupportFragmentManager(), "DetailDialog");
        }
    }

    public final void playVideo(Song media) {
        if (media != null) {
            // The whole loaded list becomes the playback queue, so the player can move between
            // private videos after the chosen one.
            List<Song> videoList = viewModel.getVideoLiveData().getValue();
            MetadataFactory.getInstance().setQueue(videoList);

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", media);
            intent.putExtra("ext_bucket_display_name", getString(R.string.private_videos));
            startActivityForResult(intent, 28);
            // Music is stopped only after the player activity has been requested.
            VideoPlayerManager.getInstance().stopMusic();
        }
    }

    @Override
    public void onChange(int event, String path) {
        // Only moves out of the folder and deletions trigger a reload. Files created in or moved
        // into the folder do not.
        if (event == FileObserver.MOVED_FROM || event == FileObserver.DELETE) {
            viewModel.load();
        }
    }

    @Override
    public void onSnapshot(Song item) {
        // A snapshot callback plays the item it reports.
        playVideo(item);
    }

    @Override
    public void onSortSelected(int sortBy) {
        // The choice is saved first so the next sort dialog preselects it. The list the view model
        // currently holds is then re-sorted with it.
        Settings2.setVideoSortType(sortBy);
        viewModel.sortVideos(viewModel.getVideoLiveData().getValue(), sortBy);
    }

    @Override
    public void onMenuAction(int requestCode, Bundle data) {

    }

    @Override
    public void onMenuAction(int tabId) {

    }

    @Override
    public void onOpenVideoQueue() {
        // Opens the video queue as a bottom sheet when the mini player asks for it.
        QueueFragment dialogFragment = new QueueFragment();
        dialogFragment.show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onOpenMusicQueue() {
        // Opens the music queue as a bottom sheet when the mini player asks for it.
        QueueBottomSheetFragment dialogFragment = new QueueBottomSheetFragment();
        dialogFragment.show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }
}
