/*
 * Lists the device's songs, plays a tapped song through a media service connection, and offers
 * actions on single songs and on multi-row selections. Selection runs through an ActionMode whose
 * callback switches the adapter's selection mode on and off, and the mode's subtitle shows the
 * selected count. Dialogs and sheets report back through listener callbacks, so the songs a dialog
 * acts on are first stored in the view model (setQueue before a delete warning, setSongs before
 * the playlist picker) and read back when the result arrives. The service connection is created in
 * onViewCreated, connected in onStart and disconnected in onStop. A content observer on external
 * audio resets the view model whenever the media store changes.
 */
package com.app.videoplayer.ui.fragments.music;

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
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ContentListBinding;
import unnamed.InputNameDialog;
import unnamed.KeyboardTimeUtils;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.PlayerManager;
import unnamed.MusicListAdapter3;
import unnamed.MusicMenuSheet;
import unnamed.MusicViewModel;
import unnamed.ViewModelFactory;
import unnamed.OnMenuActionListener;
import unnamed.PlaybackEventCallback;
import unnamed.Playlist;
import unnamed.VideoPlayerManager;
import unnamed.PlaylistPickerSheet;
import unnamed.PropertiesDialogFragment;
import unnamed.RepositoryProvider;
import unnamed.ShareUtils;
import unnamed.Song;
import unnamed.ListUtils;
import unnamed.ToastUtils;
import unnamed.WarningDialog;

/**
 * The adapter's click, long-click and selection events, the menu sheet's actions and the dialog
 * results all arrive at this one class.
 */
public class MusicFragment extends BaseFragment<ContentListBinding, MusicViewModel> implements BaseRecyclerAdapter.OnItemClickListener<Song>, MusicListAdapter3.SelectionListener, BaseRecyclerAdapter.OnItemLongClickListener<Song>, BaseRecyclerAdapter.OnItemLongClickListener2, MediaQueueCallback, OnMenuActionListener, WarningDialog.WarningDialogListener, PlaybackEventCallback {

    /**
     * Null until onViewCreated runs. onStart and onStop call it without a check, and the play,
     * queue and delete helpers pass it to the view model.
     */
    public MediaPlaybackConnection serviceConnection;
    /**
     * Created in initViews. Most callbacks check it for null because they can fire before the view
     * exists.
     */
    public MusicListAdapter3 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public boolean shouldRequestStoragePermission() {
        // Permission is requested while the song LiveData holds no value or an empty list.
        return viewModel.getSongsLive().getValue() == null || viewModel.getSongsLive().getValue().isEmpty();
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        // Creating the mode inflates the selection menu and puts the adapter into selection mode.
        // Destroying the mode undoes both, so rows show checkboxes exactly while the mode is open.
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                final MenuInflater inflater = mode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_music_selection, menu);
                }
                if (adapter != null)
                    adapter.setSelectionMode(true);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the mode the menu was not changed, so it is not refreshed
                // after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                ArrayList<Song> selectedItems = null;
                try {
                    // If the adapter returns a List that is not an ArrayList, the cast throws and
                    // is caught. selectedItems then stays null and the empty check below treats it
                    // as no selection.
                    selectedItems = (ArrayList<Song>) adapter.getSelectedItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With nothing selected, the user gets a toast and the mode stays open so they can
                // still pick rows.
                if (ListUtils.isEmpty(selectedItems)) {
                    ToastUtils.show(R.string.no_song_selected);
                    return true;
                }

                switch (item.getItemId()) {
                    case R.id.abc_delete:
                        confirmDelete(selectedItems);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;
                    case R.id.action_properties:
                        showDetailDialog(selectedItems);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;
                    case R.id.action_share:
                        // Share does not finish the mode, so the selection is still there after
                        // the share sheet closes.
                        ShareUtils.shareSongs(requireContext(), selectedItems, "audio/*");
                        return true;
                    case R.id.action_play_next:
                        viewModel.playNext(selectedItems, serviceConnection);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        // falls through
                    case R.id.action_more:
                        // Only this return ends the branch, so action_more leaves the mode and
                        // selection as they are.
                        return true;

                    case R.id.action_add_to_playlist:
                        addToPlaylist(selectedItems);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;

                    case R.id.action_add_to_queue:
                        viewModel.addToQueue(selectedItems, serviceConnection);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;

                    default:
                        // Any unrecognised menu id closes the mode.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears the shared field so onPause, the action handlers and onActionModeStarted
                // see that no mode is active.
                actionMode = null;

                if (adapter != null) {
                    adapter.setSelectionMode(false);
                }
            }
        };
    }

    @Override
    public ArrayList<Integer> getSelectedItemIds() {
        // Returns adapter positions rather than song ids, or null when there is no adapter yet.
        return adapter != null ? adapter.getSelectedPositions() : null;
    }

    @Override
    public void restoreSelectedItems(List<Integer> integers) {
        if (adapter != null) {
            // After the positions are set again, the subtitle count is rebuilt;
            // onActionModeStarted does this only if a mode is open.
            adapter.setSelectedPositions(integers);
            onActionModeStarted();
        }
    }

    @Override
    public void initViews() {
        adapter = new MusicListAdapter3(requireContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setEmptyView(binding.titleView);
    }

    @Override
    public boolean isSelectionMode() {
        return adapter != null && adapter.isSelectionMode();
    }

    @Override
    public void initData() {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setSelectionListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setOnItemLongClickListener2(this);
        }

        viewModel.getSongsLive().observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songs) {
                // Unlike the other callbacks, this one uses the adapter without a null check,
                // which relies on initViews having run before initData.
                adapter.setItems(songs);
            }
        });
    }

    @Override
    public void onActionModeStarted() {
        if (actionMode != null && adapter != null) {
            // For example, three selected rows give a subtitle of "3 " followed by the localised
            // selected label.
            actionMode.setSubtitle(String.format("%d " + getString(R.string.selected), adapter.getSelectedCount()));
        }
    }

    public void enterSelectionMode() {
        // A public entry point to the base class's startSelectionMode, for callers outside this
        // fragment.
        startSelectionMode();
    }

    @Override
    public void onItemClick(Song item) {
        playSong(item);
    }

    @Override
    public void onItemLongClick(Song data, int pos) {
        if (adapter != null) {
            // A long press acts only outside selection mode. It starts the mode, selects the
            // pressed row and updates the count.
            if (!adapter.isSelectionMode()) {
                startSelectionMode();
                adapter.toggleSelection(pos);
                onActionModeStarted();
            }
        }
    }

    @Override
    public void onSelectionChanged(Song song, int pos) {
        // Every toggle refreshes the count in the mode's subtitle.
        onActionModeStarted();
    }

    public void showMoreMenu(Song item, int pos) {
        if (item == null) return;
        MusicMenuSheet musicMenuSheet = MusicMenuSheet.newInstance(item);
        // Opens the per-song bottom sheet as a child fragment, so it is tied to this fragment's
        // lifecycle.
        musicMenuSheet.show(getChildFragmentManager(), "MusicBottomSheetMenuMoreDialog");
    }

    @Override
    public void onItemLongClick2(Object o, int pos) {
        // The listener interface is implemented without a type argument, so the row arrives as
        // Object and is cast to Song here.
        showMoreMenu((Song) o, pos);
    }

    public void playSong(Song item) {
        if (item != null) {
            // Video playback stops first. The whole current list becomes the player's playlist,
            // and playback starts at the tapped song's id as a string (id 42 becomes "42"). Then
            // the player screen opens with request code 2807.
            VideoPlayerManager.getInstance().stopVideo();
            PlayerManager.getInstance().setPlaylist(viewModel.getSongsLive().getValue());
            viewModel.playFromMediaId(serviceConnection, String.valueOf(item.getId()));
            startActivityForResult(new Intent(requireContext(), MusicPlayerActivity.class), 2807);
        }
    }

    public final void editSongRingtone(Song song) {
        if (song != null) {
            VideoPlayerManager.getInstance().stopVideo();
            // Music stops through the service's transport controls when they are available.
            // Otherwise it is paused through VideoPlayerManager, so the editor does not open while
            // audio is playing.
            if (serviceConnection != null && serviceConnection.getTransportControls() != null) {
                serviceConnection.getTransportControls().stop();
            } else {
                VideoPlayerManager.getInstance().pauseMusic();
            }
            // The song path, parsed as a Uri, is the edit intent's data. setClassName targets the
            // editor activity explicitly by package and class.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.getPath()));
            intent.setClassName("com.player.alooplayer", RingtoneEditActivity.class.getName());
            startActivity(intent);
        }
    }

    public void reloadSongs() {
        // Resetting the view model reloads the list, the same path the content observer takes.
        viewModel.reset();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new connection is built each time the view is created, and onStart connects it.
        serviceConnection = new MediaPlaybackConnection(getContext(), MediaPlaybackService.class);
        try {
            // The observer is unregistered only in onDestroy, so it outlives the view.
            // Unregistering first stops a recreated view from registering the same observer twice.
            // Passing true also reports changes to any item URI under external audio.
            requireContext().getContentResolver().unregisterContentObserver(contentObserver);
            requireContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connection is live only between onStart and onStop, so calls made while the fragment
        // is not started reach a disconnected service.
        serviceConnection.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        serviceConnection.disconnect();
    }

    @Override
    public void onDestroy() {
        try {
            // Wrapped because requireContext throws when the fragment has no context.
            requireContext().getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) return;
        // A rotation keeps the selection mode open, while leaving the screen in any other way ends
        // it.
        if (!getActivity().isChangingConfigurations()) {
            if (actionMode != null) actionMode.finish();
        }
    }

    public final void showDetailDialog(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        DialogFragment detailDialogFragment;
        // Several songs show a title such as "3 songs" and their summed duration, with null
        // entries skipped. For example, durations of 120000 and 60000 add up to 180000 before
        // formatting. A single song goes to the dialog itself with empty title and duration
        // strings.
        if (songs.size() > 1) {
            final String title = songs.size() + " " + getString(R.string.songs);
            long duration = 0;
            for (Song song1 : songs) {
                if (song1 != null) duration += song1.getDuration();
            }
            detailDialogFragment = PropertiesDialogFragment.newInstance(1, null, title, KeyboardTimeUtils.formatTime(requireContext(), duration));
        } else {
            detailDialogFragment = PropertiesDialogFragment.newInstance(0, songs.get(0), "", "");
        }
        detailDialogFragment.show(fm, "DetailDialog");
    }

    @Override
    public MusicViewModel createViewModel() {
        return ViewModelProviders.of(this,
                new ViewModelFactory(
                        RepositoryProvider.provideVideoRepository(requireContext())))
                .get(MusicViewModel.class);
    }

    @Override
    public void onMenuAction(int requestCode, Bundle bundleData) {
        // These songs are the ones addToPlaylist stored through setSongs before opening the picker
        // sheet.
        final List<Song> songs = viewModel.getSongs();
        switch (requestCode) {
            case 11:
                if (bundleData != null) {
                    try {
                        // The picked playlist comes back under "extra_item_pick". A failed cast is
                        // caught and nothing is added.
                        Playlist playlist = (Playlist) bundleData.getSerializable("extra_item_pick");
                        if (playlist != null) {
                            viewModel.addToPlaylist(playlist, songs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                if (songs != null && !songs.isEmpty()) {
                    // Adds the stored songs only when some were stored.
                    viewModel.addSongs(songs);
                }
                break;
            case 13:
                if (songs != null && !songs.isEmpty()) {
                    // Opens the name dialog with request code 1. Its result is handled in
                    // onInputNameResult, which creates the playlist.
                    InputNameDialog dialog = InputNameDialog.newInstance(1, null, getString(R.string.create_playlist));
                    dialog.show(getChildFragmentManager(), "InputNameDialog");
                }
                break;
        }
    }

    @Override
    public void onMenuAction(int actionCode, Song item) {
        switch (actionCode) {
            case 0:
                // Each single-song action returns early on a null item and passes MyUtils.toList(item)
                // into the same helpers the selection menu uses.
                if (item == null) return;
                addToPlaylist(MyUtils.toList(item));
                break;
            case 1:
                if (item == null) return;
                confirmDelete(MyUtils.toList(item));
                break;
            case 2:
                if (item == null) return;
                ShareUtils.shareSongs(requireContext(), MyUtils.toList(item), "audio/*");
                break;
            case 3:
                if (item == null) return;
                showDetailDialog(MyUtils.toList(item));
                break;
            case 9:
                if (item == null) return;
                viewModel.playNext(MyUtils.toList(item), serviceConnection);
                break;
            case 10:
                if (item == null) return;
                viewModel.addToQueue(MyUtils.toList(item), serviceConnection);
                break;
            case 7:
                // This case breaks instead of returning on null, which has the same effect because
                // nothing follows the switch.
                if (item == null) break;
                // Renaming is refused while the view model reports the song edit-locked. Otherwise
                // the dialog carries the song and its old title, and the new name returns through
                // onInputNameResult with request code 0.
                if (viewModel.isCurrentSong(item, serviceConnection)) {
                    ToastUtils.show(R.string.message_can_not_edit_song);
                    return;
                }
                Bundle bundleData = new Bundle();
                bundleData.putSerializable("ext_item", item);
                bundleData.putString("ext_old_name", item.getTitle());
                InputNameDialog.newInstance(0, bundleData, getString(R.string.rename)).show(getChildFragmentManager(), "InputNameDialog");
                break;
            case 8:
                // No null check here, because editSongRingtone ignores a null song itself.
                editSongRingtone(item);
                break;
        }
    }

    public final void confirmDelete(ArrayList<Song> songs) {
        if (ListUtils.isEmpty(songs)) return;
        // The songs are kept in the view model so onWarningConfirmed can read them after the dialog
        // closes. Warning type 0 matches the check there.
        viewModel.setQueue(songs);
        // A null extra bundle is passed, and the warning type 0 is what marks this as a song
        // delete.
        WarningDialog dialog = WarningDialog.newInstance(0, getString(R.string.title_delete_music_warning), getString(R.string.message_delete_music_warning), null);
        dialog.show(getChildFragmentManager(), "WarningDialog");
    }

    @Override
    public void onInputNameResult(int requestCode, Bundle bundleData) {
        // Request code 0 is the rename started from the menu sheet, and 1 is the new-playlist
        // name. Each needs a non-empty name, so cancelling or leaving the field blank does
        // nothing.
        if (bundleData == null) return;
        if (requestCode == 0) {
            try {
                String newName = bundleData.getString("ext_name_input");
                Song song = (Song) bundleData.getSerializable("ext_item");
                if (song == null || TextUtils.isEmpty(newName)) return;
                // The name is trimmed before saving, so "  Road Trip " becomes "Road Trip".
                viewModel.setSongTitle(song, newName.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            final String name = bundleData.getString("ext_name_input");
            List<Song> songs = viewModel.getSongs();
            // A name made only of spaces is rejected, because its trimmed form is empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) return;
            // The view model reports through this callback whether the name already exists, and
            // only a clash shows a dialog.
            viewModel.savePlaylist(name.trim(), songs, (s, isExist) -> {
                if (isExist) {
                    showNameExistsDialog();
                }
            });
        }
    }

    private void showNameExistsDialog() {
        // The dialog cannot be cancelled, so only OK dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onWarningConfirmed(Bundle bundleData) {
        if (bundleData == null) return;
        // The -1 default means a bundle without the type key never deletes anything.
        if (bundleData.getInt("ext_type_warning", -1) == 0) {
            List<Song> songsToDelete = viewModel.getQueue();
            if (songsToDelete == null || songsToDelete.isEmpty()) return;
            // The songs are the ones confirmDelete stored with setQueue, and the fragment itself
            // is passed in as the callback.
            viewModel.deleteSongs(songsToDelete, this);
        }
    }


    public final void addToPlaylist(ArrayList<Song> songs) {
        if (ListUtils.isEmpty(songs)) return;
        // The picked songs are stored first, because the sheet's result arrives later in
        // onMenuAction, which reads them back with getSongs.
        viewModel.setSongs(songs);
        PlaylistPickerSheet bottomSheetDialog = PlaylistPickerSheet.newInstance(null);
        bottomSheetDialog.show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
    }

    // Refreshes the list whenever the audio media store changes
    public ContentObserver contentObserver = new ContentObserver(new Handler()) {
        // The handler is created on the thread that constructs the fragment, so change
        // notifications run on that thread's looper.
        @Override
        public void onChange(boolean selfChange) {
            // Delegates to the two-argument form so that both notification paths end in the same
            // reset.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The changed uri is ignored, so any audio change reloads the whole list.
            viewModel.reset();
        }
    };

    @Override
    public void onMenuAction(int queueSize) {

    }

    @Override
    public void onDeleted() {

    }
}
