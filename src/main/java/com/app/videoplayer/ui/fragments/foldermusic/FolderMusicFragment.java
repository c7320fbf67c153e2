/*
 * Shows music folders, each represented by a Song, in a RecyclerView fed by the view model's song
 * LiveData, and resets the view model whenever external audio in the MediaStore changes. A long
 * press enters an action mode in which the selected folders can be played next, queued, added to a
 * playlist, deleted or hidden from scanning. A row's more button leads to single-folder versions
 * of these actions through onMenuAction(int, Song), which reuses the batch paths. Actions that
 * need a dialog first store their folders in the view model and complete in a later callback
 * (onWarningConfirmed, onMenuAction(int, Bundle), onInputNameResult) that reads them back.
 * Playback calls go through playbackConnection, which is connected between onStart and onStop.
 */
package com.app.videoplayer.ui.fragments.foldermusic;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.listmusic.ListMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.FolderMusicAdapter;
import unnamed.FolderMusicViewModel;
import unnamed.ViewModelFactory;
import unnamed.FragmentFolderMusicBinding;
import unnamed.InputNameDialog;
import unnamed.ListUtils;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.MusicMenuDialog;
import unnamed.OnMenuActionListener;
import unnamed.PlaybackEventCallback;
import unnamed.Playlist;
import unnamed.PlaylistPickerSheet;
import unnamed.PlayerManager;
import unnamed.RepositoryProvider;
import unnamed.Song;
import unnamed.ToastUtils;
import unnamed.ToggleListener;
import unnamed.WarningDialog;

public class FolderMusicFragment extends BaseFragment<FragmentFolderMusicBinding, FolderMusicViewModel> implements BaseRecyclerAdapter.OnItemClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener2<Song>, MediaQueueCallback, WarningDialog.WarningDialogListener, BaseRecyclerAdapter.OnMoreClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener<Song>, OnMenuActionListener, PlaybackEventCallback {

    /**
     * Created in initViews; initData attaches the click listeners only if this already exists.
     */
    public FolderMusicAdapter      adapter;
    public MediaPlaybackConnection playbackConnection;

    @SuppressWarnings("FieldCanBeLocal")
    public ContentObserver                mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            viewModel.reset();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_music;
    }

    @Override
    public FolderMusicViewModel createViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory(RepositoryProvider.provideVideoRepository(getContext())))
                .get(FolderMusicViewModel.class);
    }

    @Override
    public void initData() {
        if(adapter != null){
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener2(this);
            adapter.setOnMoreClickListener(this);
            adapter.setOnItemLongClickListener(this);
        }

        // Tied to the view lifecycle; each emission stops the refresh indicator and replaces the
        // adapter's whole list.
        viewModel.getObservableSongs().observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songs) {
                stopRefreshing();
                adapter.setItems(songs);
            }
        });
    }

    @Override
    public void initViews() {
        adapter = new FolderMusicAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.emptyView);
        // Stored in the inherited field so the base class can reach the pull-to-refresh layout.
        swipeRefreshLayout = binding.swipeRefreshLayout;
    }

    @Override
    public boolean shouldRequestStoragePermission() {
        // True while the repository has no song list yet or an empty one.
        return viewModel.getRepositorySongs().getValue() == null || viewModel.getRepositorySongs().getValue().isEmpty();
    }

    @Override
    public boolean isSelectionMode() {
        return adapter != null && adapter.isSelectionMode();
    }

    @Override
    public void onActionModeStarted() {
        if(actionMode != null && adapter != null){
            // Formats the count in front of the localized word, e.g. 3 selected rows give "3 "
            // followed by that string.
            actionMode.setTitle(String.format("%d " + getString(R.string.selected), adapter.getSelectedCount()));
        }
    }

    @Override
    public ArrayList<Integer> getSelectedItemIds() {
        // Returns null when there is no adapter.
        return adapter == null ? null : (ArrayList<Integer>)adapter.getSelectedPositions();
    }

    public void enterSelectionMode() {
        startSelectionMode();
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        // Creating the mode switches the adapter into selection mode; destroying it clears every
        // selection and leaves that mode, so both must stay paired.
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater menuInflater = mode.getMenuInflater();

                if(menuInflater != null) {
                    menuInflater.inflate(R.menu.menu_folder_music_selection, menu);
                }

                if(adapter != null) {
                    adapter.setSelectionMode(true);
                }

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if(adapter != null){
                    ArrayList<Song> foldersSelected = null;

                    try{
                        // If the cast fails, foldersSelected stays null and is treated as an empty
                        // selection below.
                        foldersSelected = (ArrayList<Song>) adapter.getSelectedItems();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // The toast appears for any item, share and default included, when nothing is
                    // selected; the per-item checks that follow then return without closing the
                    // action mode.
                    if(ListUtils.isEmpty(foldersSelected)){
                        ToastUtils.show(R.string.no_folder_selected);
                    }

                    switch(item.getItemId()){
                        case R.id.action_play_next:
                            if(ListUtils.isEmpty(foldersSelected)){
                                return true;
                            }

                            viewModel.playFolderNext(foldersSelected, playbackConnection);

                            if(actionMode != null){
                                actionMode.finish();
                            }
                            break;

                        case R.id.action_share:
                            // Share does nothing and keeps the action mode open.
                            return true;

                        case R.id.action_add_to_queue:
                            if(ListUtils.isEmpty(foldersSelected)){
                                return true;
                            }

                            viewModel.addFolderToQueue(foldersSelected, playbackConnection);

                            if(actionMode != null){
                                actionMode.finish();
                            }
                            return true;

                        case R.id.action_add_to_playlist:
                            if(ListUtils.isEmpty(foldersSelected)){
                                return true;
                            }

                            addToPlaylist(foldersSelected);

                            if(actionMode != null){
                                actionMode.finish();
                            }
                            return true;

                        case R.id.abc_delete:
                            if(ListUtils.isEmpty(foldersSelected)){
                                return true;
                            }

                            // Finishing the mode right after showing the dialog is fine, because
                            // showDeleteWarning has already copied the folders into the view model
                            // before onDestroyActionMode clears the adapter selection.
                            showDeleteWarning(foldersSelected);

                            if(actionMode != null){
                                actionMode.finish();
                            }
                            break;

                        case R.id.action_hide_from_scan_list:
                            if(ListUtils.isEmpty(foldersSelected)){
                                return true;
                            }

                            showHideFromScanWarning(foldersSelected);

                            if(actionMode != null){
                                actionMode.finish();
                            }
                            return true;

                        default:
                            // Any other item just closes the action mode.
                            if(actionMode != null){
                                actionMode.finish();
                            }
                            break;
                    }
                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;

                if(adapter != null){
                    adapter.setAllSelected(false);
                    adapter.setSelectionMode(false);
                }
            }
        };
    }

    @Override
    public void onItemClick(final Song folder) {
        if(folder != null){
            // Opens the song list of the tapped folder, passing the folder under the key
            // "ext_current_folder".
            Intent intent = new Intent(getContext(), ListMusicActivity.class);
            intent.putExtra("ext_current_folder", folder);
            startActivity(intent);
        }
    }

    @Override
    public void onMoreClick(Song folder, int position) {
        if(folder != null){
            MusicMenuDialog dialog = MusicMenuDialog.newInstance(folder);
            dialog.show(getChildFragmentManager(), "FolderMusicMenuMoreDialog");
        }
    }

    @Override
    public void onItemLongClick2(Song folder, int position) {
        // Only refreshes the selected count in the action mode title.
        onActionModeStarted();
    }

    @Override
    public void onItemLongClick(Song folder, int position) {
        // Acts only outside selection mode: it starts the mode first, then selects the pressed row
        // and updates the title; a long press during selection mode does nothing here.
        if(adapter != null && !adapter.isSelectionMode()) {
            startSelectionMode();

            adapter.toggleSelection(position);
            onActionModeStarted();
        }
    }

    @Override
    public void onDeleted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This connection is connected in onStart and disconnected in onStop.
        playbackConnection = new MediaPlaybackConnection(getContext(), MediaPlaybackService.class);

        try {
            // Passing true also reports changes to individual entries below the external audio
            // URI. The registration lasts from onCreate to onDestroy, longer than the view, and a
            // failure is only logged.
            getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(playbackConnection != null){
            // Paired with disconnect in onStop, so the playback calls made by menu and action-mode
            // items go through a connection only while the fragment is started.
            playbackConnection.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(playbackConnection != null){
            playbackConnection.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        try{
            // This pairs with the registration in onCreate. It runs before super.onDestroy, and a failure is
            // only logged.
            getContext().getContentResolver().unregisterContentObserver(mediaObserver);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The action mode is closed on a normal pause but kept through a configuration change, so
        // the selection can be carried over and reapplied through restoreSelectedItems.
        if(getActivity() != null && !getActivity().isChangingConfigurations() && actionMode != null){
            actionMode.finish();
        }
    }

    @Override
    public void restoreSelectedItems(List<Integer> itemIds) {
        if(adapter != null) {
            // Reapplies saved row positions and refreshes the title count.
            adapter.setSelectedPositions(itemIds);
            onActionModeStarted();
        }
    }

    public final void addToPlaylist(ArrayList<Song> songs){
        if(!ListUtils.isEmpty(songs)){
            // The picker's answer arrives later in onMenuAction(int, Bundle), which reads these
            // songs back through getFolderSongs.
            viewModel.setFolderSongs(songs);

            // Passing null to the picker here means it has no preselected item argument; the
            // chosen playlist comes back as type 11 in onMenuAction(int, Bundle).
            PlaylistPickerSheet playlistPickerSheet = PlaylistPickerSheet.newInstance(null);
            playlistPickerSheet.show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
        }
    }

    public final void showDeleteWarning(ArrayList<Song> songs){
        if(!ListUtils.isEmpty(songs)){
            // Delete stores its folders under filteredSongs, hide under selectedSongs and playlist
            // under folderSongs, so one pending dialog does not overwrite another's folders.
            viewModel.setFilteredSongs(songs);

            // Type 0 is the code onWarningConfirmed treats as delete.
            WarningDialog warningDialog = WarningDialog.newInstance(0,
                    getString(R.string.title_delete_folder_music_warning),
                    getString(R.string.message_delete_folder_music_warning), null);

            warningDialog.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    public final void showHideFromScanWarning(ArrayList<Song> songs){
        if(!ListUtils.isEmpty(songs)){
            viewModel.setSelectedSongs(songs);

            // Type 2 is the code onWarningConfirmed treats as hide from scan.
            WarningDialog warningDialog = WarningDialog.newInstance(2,
                    getString(R.string.title_hide_folder_from_scan_list),
                    getString(R.string.message_hide_folder_from_scan_list), null);

            warningDialog.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public void onWarningConfirmed(Bundle bundle) {
        if(bundle != null){
            // Reads 0 for delete and 2 for hide; a missing key gives -1, which matches neither
            // branch.
            int actionType = bundle.getInt("ext_type_warning", -1);

            if(actionType == 0){
                List<Song> songs = viewModel.getFilteredSongs();

                if(songs != null && !songs.isEmpty()){
                    // The player manager is told about the folders before the view model deletes
                    // them; this fragment is passed as the callback, and its onDeleted does
                    // nothing.
                    PlayerManager.getInstance().onSongFoldersDeleted(songs);
                    viewModel.deleteFolders(songs, this);
                }
            }

            if(actionType == 2){
                List<Song> songs = viewModel.getSelectedSongs();
                if(songs != null && !songs.isEmpty()){
                    viewModel.hideFolders(songs);
                }
            }
        }
    }

    public void reloadData() {
        viewModel.reset();
    }

    @Override
    public void onMenuAction(int type, Song song) {
        // Menu codes for one folder: 0 playlist, 1 delete, 4 shuffle, 5 hide, 9 play next, 10 add
        // to queue; each wraps the folder in a list and reuses the batch paths. Other codes and a
        // null song are ignored.
        if(type == 0 && song != null){
            addToPlaylist(MyUtils.toList(song));
        }

        if(type == 1 && song != null){
            showDeleteWarning(MyUtils.toList(song));
        }

        if(type == 4 && song != null){
            viewModel.shuffleFolder(song, playbackConnection);
        }

        if(type == 5 && song != null){
            showHideFromScanWarning(MyUtils.toList(song));
        }

        if(type == 9 && song != null){
            viewModel.playFolderNext(MyUtils.toList(song), playbackConnection);
        }

        if(type == 10 && song != null){
            viewModel.addFolderToQueue(MyUtils.toList(song), playbackConnection);
        }
    }

    @Override
    public void onMenuAction(int type, Bundle bundle) {
        // Folders stored earlier by addToPlaylist. Code 11 adds them to the picked playlist, 12
        // passes them to viewModel.addSongs, and 13 first asks for a new playlist name; a failed
        // read of the picked playlist is only logged.
        List<Song> songs = viewModel.getFolderSongs();

        switch(type){
            case 11:
                if(bundle != null) {
                    try {
                        Playlist playlist = (Playlist) bundle.getSerializable("extra_item_pick");
                        if(playlist != null){
                            viewModel.addFoldersToPlaylist(playlist, songs);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                break;

            case 12:
                if(songs != null && !songs.isEmpty()){
                    viewModel.addSongs(songs);
                }
                break;

            case 13:
                if(songs != null && !songs.isEmpty()){
                    // Type 1 here is the code that onInputNameResult accepts.
                    InputNameDialog.newInstance(1, null, getString(R.string.create_playlist))
                            .show(getChildFragmentManager(), "InputNameDialog");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onInputNameResult(int type, Bundle bundle) {
        // Handles only the name dialog opened by code 13. The name is trimmed and names that are
        // empty or only whitespace are rejected, e.g. "  Road  " becomes "Road".
        if(type == 1){
            if(bundle != null){
                String playlistName = bundle.getString("ext_name_input");
                List<Song> songs = viewModel.getFolderSongs();

                if(!TextUtils.isEmpty(playlistName) && !TextUtils.isEmpty(playlistName.trim())){
                    viewModel.createPlaylistFromFolders(playlistName.trim(), songs, new ToggleListener() {
                        @Override
                        public final void onToggled(String name, boolean isDuplicate) {
                            // The view model reports through this listener whether the name is
                            // already taken; only that case shows a warning.
                            if(isDuplicate){
                                showPlaylistNameExistsDialog();
                            }
                        }
                    });
                }
            }
        }
    }

    private void showPlaylistNameExistsDialog(){
        // Not cancelable, so it closes only through OK, which has no further action.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.attention).setMessage(R.string.message_warning_play_list_name_existed).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onMenuAction(int event) {
    }
}
