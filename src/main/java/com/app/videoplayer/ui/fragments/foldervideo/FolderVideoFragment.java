/*
 * Lists video folders from SongListViewModel and lets the user open, rename, delete, hide or lock
 * them, one folder at a time through a long-press menu or several at once through an action-mode
 * selection. Delete, hide and lock take two steps: first the target list is put in one of three
 * view-model slots (setSongs, setPlaylistSongs or setSelectedSongs) and a WarningDialog of type 0,
 * 2 or 1 is shown. Then onWarningConfirmed reads that type back and acts on the matching slot, so
 * the slot must be filled before the dialog is confirmed. Between onCreate and onDestroy, a
 * MediaStore observer asks the view model to refresh, and each result list reaches the adapter
 * through the result LiveData.
 */
package com.app.videoplayer.ui.fragments.foldervideo;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.listvideo.ListVideoActivity;
import com.app.videoplayer.ui.activity.searchvideo.SearchVideoActivity;
import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.google.android.utils.bus.MessageEvent;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.FolderMoreMenuDialog;
import unnamed.FolderVideoAdapter;
import unnamed.ViewModelFactory;
import unnamed.FragmentFolderVideoBinding;
import unnamed.InputNameDialog;
import unnamed.ListUtils;
import unnamed.MediaQueueCallback;
import unnamed.MetadataFactory;
import unnamed.OnMenuActionListener;
import unnamed.PlayerManager;
import unnamed.RepositoryProvider;
import unnamed.Settings2;
import unnamed.Song;
import unnamed.SongListViewModel;
import unnamed.ToastUtils;
import unnamed.WarningDialog;

public class FolderVideoFragment extends BaseFragment<FragmentFolderVideoBinding,
        SongListViewModel> implements FolderVideoAdapter.SelectedIdsProvider,
        FolderVideoAdapter.SelectionChangeListener, BaseRecyclerAdapter.OnItemLongClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener2<Song>, MediaQueueCallback,
        OnMenuActionListener, WarningDialog.WarningDialogListener {
    /**
     * Tied to the looper of the thread that builds the fragment; any change under the watched URI
     * reloads the list through viewModel.refresh(), and the URI itself is ignored.
     */
    public ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument overload forwards with a null URI, so both callback forms end in
            // the same refresh.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            viewModel.refresh();
        }
    };
    /**
     * Created in initViews(); methods that can run before that, or after the view is gone, check
     * it for null first.
     */
    public FolderVideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_video;
    }

    @Override
    public SongListViewModel createViewModel() {
        // The factory gives the view model the video repository, and the ViewModel is scoped to
        // this fragment.
        return ViewModelProviders.of(this, new ViewModelFactory(
                RepositoryProvider.provideVideoRepository(getContext()))).get(SongListViewModel.class);
    }

    @Override
    public void initViews() {
        // Without this flag onCreateOptionsMenu is never called, so the toolbar menu would not
        // appear.
        setHasOptionsMenu(true);
        adapter = new FolderVideoAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.emptyView);
        // Set on the inherited field; the result observer in initData calls stopRefreshing() each
        // time a list arrives.
        swipeRefreshLayout = binding.swipeRefreshLayout;
    }

    @Override
    public void initData() {
        // The fragment itself is every adapter callback: selection state, selection changes, and
        // both long-click kinds.
        adapter.setSelectedIdsProvider((FolderVideoAdapter.SelectedIdsProvider) this);
        adapter.setSelectionChangeListener((FolderVideoAdapter.SelectionChangeListener) this);
        adapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) this);
        adapter.setOnItemLongClickListener2((BaseRecyclerAdapter.OnItemLongClickListener2) this);

        // Observed with the view lifecycle owner, so the observer goes away with the view; each
        // new list ends the refresh spinner and replaces the adapter data.
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> list) {
                stopRefreshing();
                adapter.setData(list);
            }
        });
    }

    @Override
    public boolean shouldRequestStoragePermission() {
        // Storage permission is wanted only while the songs LiveData has no value yet or holds an
        // empty list.
        return viewModel.getSongsLiveData().getValue() == null || viewModel.getSongsLiveData().getValue().isEmpty();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_folder_video, menu);
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        // Creating the mode inflates the selection menu and puts the adapter into selection mode;
        // destroying it undoes both and clears every selection.
        return new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the framework the menu was not changed on prepare.
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater inflater = actionMode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_folder_video_selection, menu);
                }
                if (adapter != null) {
                    adapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // If the selected items cannot be cast to an ArrayList, the exception is logged
                // and items stays null, which leads to the toast below.
                ArrayList<Song> items = null;
                try {
                    //noinspection unchecked
                    items = (ArrayList<Song>) adapter.getSelectedItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With nothing selected the toast is shown and the action mode stays open, so the
                // user can still pick folders.
                if (ListUtils.isEmpty(items)) {
                    ToastUtils.show(R.string.no_folder_selected);
                    return true;
                }
                // Delete, lock and hide each store the list and show a confirmation dialog, then
                // close the action mode; "more" returns without closing it, and any other item
                // just closes it.
                switch (item.getItemId()) {
                    case R.id.abc_delete:
                        deleteFolders(items);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    case R.id.action_folder_lock:
                        confirmLockFolders(items);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;
                    case R.id.action_hide_from_scan_list:
                        confirmHideFolders(items);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;
                    case R.id.action_more:
                        return true;
                    default:
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Cleared before deselecting, so later checks such as onActionModeStarted() see
                // that no mode is active.
                FolderVideoFragment.this.actionMode = null;
                if (adapter != null) {
                    adapter.setAllSelected(false);
                    adapter.setSelectionMode(false);
                }
            }
        };
    }

    @Override
    public void onItemLongClick2(Song song, int position) {
        if (song != null) {
            // A second long-click kind opens the per-folder more menu for that one song; a null
            // song does nothing.
            FolderMoreMenuDialog.newInstance(song).show(getChildFragmentManager(), "FolderVideoMenuMoreDialog");
        }
    }

    @Override
    public void onItemLongClick(Song song, int position) {
        // A long press only starts selection when none is active: it opens the mode, marks the
        // pressed row, then sets the title; during selection it is ignored here.
        if (adapter != null && !adapter.isSelectionMode()) {
            startSelectionMode();

            adapter.toggleSelection(position);

            onActionModeStarted();
        }
    }

    @Override
    public void onActionModeStarted() {
        if (actionMode != null && adapter != null) {
            // With three rows chosen the title reads "3 Selected"; it is skipped when there is no
            // mode or no adapter.
            actionMode.setTitle(adapter.getSelectedCount() + " Selected");
        }
    }

    @Override
    public void restoreSelectedItems(List<Integer> selected) {
        if (adapter != null) {
            // Puts back a saved set of selected positions and updates the title to match the
            // restored count.
            adapter.setSelectedPositions(selected);

            onActionModeStarted();
        }
    }

    @Override
    public boolean isSelectionMode() {
        return adapter != null && adapter.isSelectionMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 10 a local broadcast with the video equalizer action is sent; other
        // codes only reach the superclass.
        if (requestCode == 10) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.player.alooplayer.broadcast_action.video_equalizer"));
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Paired with the registration in onCreate; an exception while unregistering is only
            // logged, so teardown still reaches super.onDestroy().
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With notifyForDescendants set to true, changes to any URI under the external video
            // table fire the observer; a failure here is logged and the fragment works without
            // live updates.
            getContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    true, contentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuAction(int action, Song song) {
        // Each code is checked on its own and a null song matches none: 1 confirms a delete, 4
        // calls deleteSong at once with no dialog, 5 confirms hiding, 6 confirms locking, 7 opens
        // rename.
        if (action == 1 && song != null) {
            deleteFolders(MyUtils.toList(new Song[]{song}));
        }

        if (action == 4 && song != null) {
            viewModel.deleteSong(song);
        }

        if (action == 5 && song != null) {
            confirmHideFolders(MyUtils.toList(new Song[]{song}));
        }

        if (action == 6 && song != null) {
            confirmLockFolders(MyUtils.toList(new Song[]{song}));
        }

        if (action == 7 && song != null) {
            Bundle bundle = new Bundle();

            // The song and its current folder name go to InputNameDialog with request code 0; the
            // answer comes back through onInputNameResult, which reads "ext_item" again.
            bundle.putSerializable("ext_item", song);
            bundle.putString("ext_old_name", song.getFolderName());

            InputNameDialog.newInstance(0, bundle, getString(R.string.rename))
                    .show(getChildFragmentManager(), "InputNameDialog");
        }
    }

    public final void deleteFolders(ArrayList<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            // Type 0 marks a delete; the list is stored with setSongs before the dialog shows,
            // because confirmation reads it back through getSongs().
            DialogFragment dialog = WarningDialog.newInstance(0,
                    getString(R.string.title_delete_folder_video_warning),
                    getString(R.string.message_delete_folder_video_warning),
                    null);

            viewModel.setSongs(items);

            dialog.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    public final void confirmHideFolders(ArrayList<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            // Type 2 marks hiding from the scan list; on confirmation the list stored here is
            // passed to insertSongs.
            DialogFragment dialog = WarningDialog.newInstance(2,
                    getString(R.string.title_hide_folder_from_scan_list),
                    getString(R.string.message_hide_folder_from_scan_list),
                    null);

            viewModel.setPlaylistSongs(items);

            dialog.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public ArrayList<Integer> getSelectedItemIds() {
        // Returns null when no adapter exists yet; otherwise the adapter's positions are cast to
        // ArrayList.
        if (adapter == null) {
            return null;
        }

        return (ArrayList<Integer>) adapter.getSelectedPositions();
    }

    @Override
    public void onSelectionChanged() {
        // Each selection change rewrites the action-mode title with the new count.
        onActionModeStarted();
    }

    @Override
    public void openFolder(Song song) {
        if (song != null) {
            // Opens the folder's video list and passes both the folder song and its folder name as
            // extras.
            Intent i = new Intent(getContext(), ListVideoActivity.class);

            i.putExtra("ext_current_folder", song);
            i.putExtra("ext_bucket_display_name", song.getFolderName());

            startActivity(i);
        }
    }

    @Override
    public void onMenuAction(int position) {

    }

    @Override
    public void onMenuAction(int requestCode, Bundle bundle) {

    }

    @Override
    public void onInputNameResult(int requestCode, Bundle bundle) {
        if (requestCode == 0 && bundle != null) {
            // The new name is passed on as read; if the key is missing it is null, and the third
            // argument is always null.
            String newName = bundle.getString("ext_name_input");

            viewModel.renameFolder((Song) bundle.getSerializable("ext_item"), newName, null);
        }
    }

    @Override
    public void onWarningConfirmed(Bundle bundle) {
        if (bundle != null) {
            // A missing type falls back to -1, which matches no branch, so nothing happens.
            int warning = bundle.getInt("ext_type_warning", -1);

            Song song = (Song) bundle.getSerializable("ext_data");

            ArrayList<Song> items = null;

            try {
                //noinspection unchecked
                items = (ArrayList<Song>) bundle.getSerializable("ext_list_data");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (warning == 0) {
                // Type 0 deletes the list stored by deleteFolders, only when it is non-empty.
                List<Song> songs = viewModel.getSongs();

                if (songs != null && !songs.isEmpty()) {

                    viewModel.deleteSongs(songs);

                }
            } else if (warning == 1) {
                // Type 1 needs a stored PIN; when it is empty, the early return below skips
                // removeSongs and leaves the songs waiting in PlayerManager.
                String passWord = Settings2.getPrivateVideoFolderPassword();

                List<Song> songs = viewModel.getSelectedSongs();

                if (songs != null && !songs.isEmpty()) {

                    // No PIN yet: keep the folders aside and let the user set one first
                    if (TextUtils.isEmpty(passWord)) {

                        PlayerManager.getInstance().setPendingLockVideos(songs);

                        Intent intent = new Intent(getContext(), SetEnterPinActivity.class);

                        intent.putExtra("ext_action", 1);

                        startActivity(intent);

                        return;
                    }

                    // With a PIN already set, the stored folders go straight to removeSongs.
                    viewModel.removeSongs(songs);

                }
            } else if (warning == 2) {

                // Type 2 inserts the list stored by confirmHideFolders.
                List<Song> songs = viewModel.getPlaylistSongs();

                if (songs != null && !songs.isEmpty()) {

                    viewModel.insertSongs(songs);

                }
            }

        }
    }

    public final void confirmLockFolders(ArrayList<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            // Type 1 marks a lock; the list goes into the selected-songs slot that the type 1
            // branch of onWarningConfirmed reads.
            DialogFragment dialog = WarningDialog.newInstance(1,
                    getString(R.string.title_lock_video_warning),
                    getString(R.string.message_lock_video_warning),
                    null);

            viewModel.setSelectedSongs(items);

            dialog.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                viewModel.refresh();
                return true;
            case R.id.action_select:
                startSelectionMode();
                return true;
            case R.id.action_search:
                startActivity(new Intent(getContext(), SearchVideoActivity.class));

                // Passing 0 and 0 turns off the transition animation, so the search screen opens
                // without one.
                requireActivity().overridePendingTransition(0, 0);

                return true;
            case R.id.action_folder_lock:
                // Unlike the lock path in onWarningConfirmed, this opens the PIN screen with no
                // "ext_action" extra.
                startActivity(new Intent(getContext(), SetEnterPinActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onVideosToPlayShuffleBackground(MessageEvent event) {
        // event.args[0] must hold a List<Song>; an empty list does nothing. Otherwise repeat mode 1
        // and background play are saved before the playlist is handed to MetadataFactory.
        if (!((List<Song>) event.args[0]).isEmpty()) {
            Settings2.setVideoRepeatMode(1);
            Settings2.setBackgroundPlay(true);

            MetadataFactory.getInstance().setQueue((List<Song>) event.args[0]);

            // VideoService gets action 7, an empty path, position 0 and play-when-ready, so
            // playback starts at the top of the queue just set; the service is started only if a
            // context is still attached.
            Intent i = new Intent(getContext(), VideoService.class);

            i.putExtra("ext_action", 7);
            i.putExtra("ext_video_path", "");
            i.putExtra("ext_position", 0);
            i.putExtra("ext_play_when_ready", true);

            if (getContext() != null) getContext().startService(i);
        }
    }

}
