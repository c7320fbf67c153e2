/*
 * Shows the songs of one folder, passed in the launching intent, and lets the user play, select,
 * share, rename, delete, sort or add them to playlists. The view model's queue LiveData fills
 * MusicListAdapter2. MediaPlaybackConnection's metadata and playback-state LiveData mark the
 * playing row. The connection and mini player connect in onStart and disconnect in onStop. A
 * content observer on external audio media reloads the folder from onCreate until onDestroy.
 * Delete and playlist actions first store their songs in the view model, because the dialogs they
 * open return only event codes that are handled later.
 */
package com.app.videoplayer.ui.activity.listmusic;

import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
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
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityListMusicBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.InputNameDialog;
import unnamed.KeyboardTimeUtils;
import unnamed.MediaQueueCallback;
import unnamed.PlayerManager;
import unnamed.MusicListAdapter2;
import unnamed.MusicListAdapter3;
import unnamed.MusicMenuSheet;
import unnamed.OnMenuActionListener;
import unnamed.PlaybackEventCallback;
import unnamed.VideoPlayerManager;
import unnamed.PlaylistPickerSheet;
import unnamed.Playlist;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.QueueViewModel;
import unnamed.RepositoryProvider;
import unnamed.ListUtils;
import unnamed.Settings2;
import unnamed.MediaPlaybackConnection;
import unnamed.ShareUtils;
import unnamed.Song;
import unnamed.SortDialog;
import unnamed.ToastUtils;
import unnamed.ToggleListener;
import unnamed.ViewModelFactory;
import unnamed.WarningDialog;

/**
 * Lists the songs of a folder.
 */

public class ListMusicActivity extends BaseActivity<ActivityListMusicBinding, QueueViewModel>
        implements BaseRecyclerAdapter.OnItemClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener2<Song>,
        MediaQueueCallback,
        BaseRecyclerAdapter.OnItemLongClickListener<Song>,
        OnMenuActionListener, WarningDialog.WarningDialogListener,
        MusicListAdapter3.SelectionListener, PlaybackEventCallback,
        MiniMediaPlayingView.OnOpenMusicQueueListener,
        MiniMediaPlayingView.OnOpenVideoQueueListener,
        SortDialog.Listener {


    // Adapter
    public MusicListAdapter2 musicAdapter;

    /**
     * Built once in onCreate; startSelectionMode does nothing while it is null. actionMode is
     * non-null only while the selection bar is showing, and onDestroyActionMode resets it to null
     * so a later long press can start a new one.
     */
    public ActionMode.Callback actionModeCallback;
    public ActionMode actionMode;

    // Controller music service playback
    public MediaPlaybackConnection musicConnection;

    /**
     * The Handler binds to the looper of the thread that builds the activity, so onChange is
     * delivered there rather than on a binder thread.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Here this is the observer, so the old single-argument callback goes through the
            // two-argument override and both paths reload the folder the same way.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change under the audio media content reloads the folder. The uri is ignored
            // and may be null.
            viewModel.reloadFolder();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_music;
    }

    @Override
    public QueueViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this activity, so a recreated activity gets
        // the same instance and its loaded folder; the factory is only used the first time.
        return ViewModelProviders.of(this,
                new ViewModelFactory(RepositoryProvider.provideVideoRepository(this))).get(QueueViewModel.class);
    }

    @Override
    public void initListeners() {
        binding.miniPlayer.setOnOpenMusicQueueListener(this);
        binding.miniPlayer.setOnOpenVideoQueueListener(this);

        // The adapter exists only after initAdapter has run; without it, no row listeners are
        // attached.
        if (musicAdapter != null) {
            musicAdapter.setOnItemClickListener(this);
            // The casts pick between the two long-click setters, since this class implements both
            // interfaces: listener 2 opens the per-song menu, the other starts multi-selection.
            musicAdapter.setOnItemLongClickListener2((BaseRecyclerAdapter.OnItemLongClickListener2<Song>) this);
            musicAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener<Song>) this);
            musicAdapter.setListener(this);
            musicAdapter.setOnMoreClickListener(this::showMusicMoreMenu);
        }

        // Each new queue replaces the adapter items. The highlight and play state are then applied
        // again from the connection's latest values, because the new rows carry no playing mark
        // until an observer reapplies it.
        viewModel.getMutableQueueData().observe(this, new Observer<List<Song>>() {
            @Override
            public void onChanged(List<Song> songs) {
                if (musicAdapter != null) {
                    // Update cover
                    if (songs != null && !songs.isEmpty()) {
                        Glide.with(ListMusicActivity.this).load(songs.get(0).getAlbumArt()).placeholder(R.drawable.ic_default_music)
                                .error(R.drawable.ic_default_music).into(binding.imageCover);
                    }

                    // Update data
                    musicAdapter.setItems(songs);
                    // Both stay null when there is no connection, so the adapter is then told that
                    // nothing is playing.
                    MediaMetadataCompat mediaItem = null;
                    PlaybackStateCompat playbackState = null;

                    if (musicConnection != null) {
                        mediaItem = musicConnection.getMetadata().getValue();
                        playbackState = musicConnection.getPlaybackState().getValue();
                    }

                    // Update status play
                    musicAdapter.highlightMediaItem(mediaItem);
                    musicAdapter.updatePlaybackState(playbackState);

                    updateSongCountText(songs);
                }
            }
        });

        if (musicConnection != null) {
            // These two observers keep the highlight and play or pause state current between queue
            // changes; they are registered only if the connection exists when initListeners runs.
            musicConnection.getMetadata().observe(this, new Observer<MediaMetadataCompat>() {
                @Override
                public void onChanged(MediaMetadataCompat metadataCompat) {
                    if (musicAdapter != null) {
                        musicAdapter.highlightMediaItem(metadataCompat);
                    }
                }
            });

            musicConnection.getPlaybackState().observe(this, new Observer<PlaybackStateCompat>() {
                @Override
                public void onChanged(PlaybackStateCompat playbackState) {
                    if (musicAdapter != null) {
                        musicAdapter.updatePlaybackState(playbackState);
                    }

                }
            });
        }
    }

    @Override
    public void initAdapter() {
        musicAdapter = new MusicListAdapter2(this);
        binding.recyclerView.setAdapter(musicAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view takes the list's place while the adapter has no songs.
        binding.recyclerView.setEmptyView(binding.emptyView);

        setSupportActionBar(binding.toolbar);

        // Show the back arrow in the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Set default cover
        Glide.with(this).load(R.drawable.ic_default_music).into(binding.imageCover);
    }

    /**
     * Always true, so this screen always enables the mini player.
     */
    public boolean isMiniPlayerEnabled() {
        return true;
    }

    /**
     * Creates the callback of the selection action mode
     */
    public ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_music_selection, menu);
                }

                if (musicAdapter != null) {
                    // Entering the action mode puts the adapter into checkbox mode;
                    // onDestroyActionMode reverses it.
                    musicAdapter.setSelectionMode(true);
                }

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed, since it is fixed
                // after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Any exception from reading or casting the selection leaves songs null, so the
                // empty check below shows the no-selection toast instead of crashing.
                List<Song> songs = null;
                try {
                    songs = (ArrayList<Song>) musicAdapter.getSelectedItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With nothing selected the mode stays open, so the user can still pick songs.
                if (ListUtils.isEmpty(songs)) {
                    ToastUtils.show(R.string.no_song_selected);
                    return true;
                }

                switch (item.getItemId()) {
                    case R.id.action_properties:
                        showDetailsDialog(songs);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    // This item does nothing and, unlike every other item, leaves the mode open.
                    case R.id.action_more:
                        break;
                    case R.id.action_add_to_playlist:
                        showPlaylistDialog(songs);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    case R.id.action_add_to_queue:
                        viewModel.addToQueue(songs, musicConnection);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    case R.id.action_play_next:
                        viewModel.playNext(songs, musicConnection);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    case R.id.action_share:
                        ShareUtils.shareSongs(ListMusicActivity.this, songs, "audio/*");
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    // The mode ends at once, but the songs survive because confirmDeleteSongs
                    // stores them in the view model for the confirmation callback.
                    case R.id.abc_delete:
                        confirmDeleteSongs(songs);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                    default:
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing the field here lets startSelectionMode start a new mode, and
                // unselecting every row keeps old checks from showing next time.
                actionMode = null;
                if (musicAdapter != null) {
                    musicAdapter.setAllSelected(false);
                    musicAdapter.setSelectionMode(false);
                }
            }
        };
    }

    /**
     * The folder arrives as a Song serialized under "ext_current_folder"; if the extra is absent,
     * loadFolder is called with null.
     */
    public final void loadCurrentFolder() {
        Intent intent = getIntent();
        if (intent != null) {
            Song song = (Song) intent.getSerializableExtra("ext_current_folder");
            viewModel.loadFolder(song);
        }
    }

    /**
     * It cannot be cancelled, so only the OK button, which has no listener, dismisses it.
     */
    public final void showNameExistsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onSelectionChanged(Song item, int selectionCount) {
        updateSelectionTitle();
    }

    @Override
    public void onItemLongClick2(Song item, int position) {
        Song song = item;
        // The row position is passed as the type argument, which showMusicMoreMenu does not use.
        showMusicMoreMenu(song, position);
    }

    public void onItemLongClick(Song item, int position) {
        // A long press only starts selection; once selection mode is on, long presses are ignored
        // and plain taps go to the adapter.
        if (item != null && musicAdapter != null && !musicAdapter.isSelectionMode()) {
            startSelectionMode();
            musicAdapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onDeleted() {
    }

    public void onActionProgress(int value) {
    }

    /**
     * Video playback stops first. The whole current queue becomes the player's playlist, and the
     * tapped song starts by its id as a media id string, so the player can move through the rest
     * of the folder. The music player opens with request code 28.
     */
    public void onItemClick(Song item) {
        if (item != null) {
            VideoPlayerManager.getInstance().stopVideo();

            // Hand the songs of the folder to the media source
            PlayerManager.getInstance().setPlaylist(viewModel.getQueueLiveData().getValue());
            viewModel.playFromMediaId(musicConnection, String.valueOf(item.getId()));
            // Open the music player
            startActivityForResult(new Intent(this, MusicPlayerActivity.class), 28);
        }
    }

    /**
     * WarningDialog carries only a type and text, so the songs wait in the view model until
     * onWarningConfirmed reads them back with getSongs.
     */
    public final void confirmDeleteSongs(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) {
            return;
        }

        viewModel.setSongs(songs);

        String title = getString(R.string.title_delete_music_warning);
        String message = getString(R.string.message_delete_music_warning);

        // Type 0 is the only type onWarningConfirmed acts on.
        WarningDialog dialog = WarningDialog.newInstance(0, title,
                message, null);
        dialog.show(getSupportFragmentManager(), "WarningDialog");
    }

    /**
     * Playback is paused through the service's transport controls when connected, otherwise
     * through VideoPlayerManager, so audio does not keep playing in the editor.
     */
    public final void editRingtone(Song song) {
        if (song != null) {
            VideoPlayerManager manager = VideoPlayerManager.getInstance();
            manager.stopVideo();

            if (musicConnection != null && musicConnection.getTransportControls() != null) {
                musicConnection.getTransportControls().pause();
            } else {
                manager.pauseMusic();
            }

            // The song's file path is parsed as the data uri, and the editor activity in this
            // package is named explicitly, so no chooser appears.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.getPath()));
            intent.setClassName("com.player.alooplayer", RingtoneEditActivity.class.getName());
            startActivity(intent);
        }
    }

    public final void showSortDialog() {
        // The saved sort type is passed in so the dialog opens on the current choice.
        SortDialog dialog = SortDialog.newInstance(Settings2.getMusicSortType(), null);
        dialog.show(getSupportFragmentManager(), "SortDialog");
    }

    /**
     * The type argument is not used; the sheet is built from the song alone.
     */
    public void showMusicMoreMenu(Song song, int type) {
        if (song != null) {
            MusicMenuSheet.newInstance(song).show(getSupportFragmentManager(), "MusicBottomSheetMenuMoreDialog");
        }
    }

    public final void showPlaylistDialog(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) {
            return;
        }

        // The picker gets no songs; onMenuAction reads them back from the view model with
        // getQueue.
        viewModel.setQueue(songs);

        PlaylistPickerSheet.newInstance(null).show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
    }

    /**
     * Codes 11 to 13 come from the playlist picker and act on the songs stored by
     * showPlaylistDialog. Code 11 hands them to playCategory with the picked playlist. Code 13
     * asks for a playlist name through InputNameDialog event 3, which onInputNameResult handles.
     */
    @Override
    public void onMenuAction(int eventCode, Bundle data) {
        // Get current queue
        List<Song> queue = viewModel.getQueue();

        switch (eventCode) {
            case 12:
                if (queue != null && !queue.isEmpty()) {
                    viewModel.playSongs(queue);
                }
                break;
            case 11:
                try {
                    if (data != null) {
                        // Get item pick
                        Playlist playlist = (Playlist) data
                                .getSerializable("extra_item_pick");
                        if (playlist != null) {
                            viewModel.playCategory(playlist, queue);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                if (queue != null && !queue.isEmpty()) {
                    InputNameDialog dialog = InputNameDialog.newInstance(3, null,
                            getString(R.string.create_playlist));
                    dialog.show(getSupportFragmentManager(), "InputNameDialog");
                }
                break;
        }
    }

    public final void showDetailsDialog(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) {
            return;
        }
        DialogFragment dialogFragment = null;
        FragmentManager fm = getSupportFragmentManager();

        // For several songs the dialog gets a count label and the summed file size; for example,
        // three songs of 1,000,000 bytes give totalSize 3,000,000, formatted by
        // Formatter.formatFileSize. A single song is passed whole with type 0.
        if (songs.size() > 1) {
            String amount = songs.size() + " " + getString(R.string.songs);
            long totalSize = 0;
            for (Song song : songs) {
                if (song != null) {
                    totalSize += song.getSize();
                }
            }

            dialogFragment = PropertiesDialogFragment.newInstance(
                    1,
                    null,
                    amount,
                    Formatter.formatFileSize(this, totalSize));
        } else {
            dialogFragment = PropertiesDialogFragment.newInstance(
                    0, songs.get(0), "", "");
        }

        dialogFragment.show(fm, "DetailDialog");
    }

    public final void startSelectionMode() {
        // The null check stops a second action mode from starting on top of a running one.
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);
            updateSelectionTitle();
        }
    }

    public final void updateSelectionTitle() {
        if (actionMode != null && musicAdapter != null) {
            int count = musicAdapter.getSelectedCount();
            // The title is the selected count followed by the localized word, for example "3
            // selected".
            actionMode.setTitle(String.format("%d " + getString(R.string.selected), count));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Create the playback connection before super.onCreate()
        musicConnection = new MediaPlaybackConnection(this,
                MediaPlaybackService.class);
        super.onCreate(savedInstanceState);

        actionModeCallback = createActionModeCallback();
        // The folder is loaded only when the write permission is held, and then only on a fresh
        // start or when the view model holds no current song. A recreated activity whose view
        // model still has its folder keeps the list it has.
        if (KeyboardTimeUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The folder is loaded on a fresh start, or when a recreated activity gets a view model
            // without a folder, and only when the write permission is held. Otherwise this path
            // leaves the list unloaded.
            if (savedInstanceState == null || viewModel.getCurrentSong() == null) {
                loadCurrentFolder();
            }
        }

        binding.miniPlayer.initMediaConnection();

        // Update when file has change
        try {
            // Descendant uris are included, so a change to any single audio item reloads the
            // folder. If registration fails, the error is logged and the list does not refresh on
            // its own.
            getContentResolver().registerContentObserver(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setSupportActionBar(binding.toolbar);

        // Show the back arrow in the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // This generic title stays until onResume replaces it with the folder name, once the
            // view model has a current song.
            getSupportActionBar().setTitle(R.string.detail_folder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect here and disconnect in onStop, so the service binding lasts only while the
        // screen is visible and follows the activity lifecycle.
        musicConnection.connect();

        binding.miniPlayer.connect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_music, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        if (itemId == R.id.action_select) {
            startSelectionMode();
            return true;
        } else if (itemId == R.id.action_sort) {
            showSortDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The title comes from the folder name of the view model's current song; until a folder is
        // loaded, the title set in onCreate stays.
        if (viewModel.getCurrentSong() != null) {
            setTitle(viewModel.getCurrentSong().getFolderName());
            binding.textTitle.setText(viewModel.getCurrentSong().getFolderName());
        }
        binding.miniPlayer.requestVideoState();
    }

    @Override
    public void onStop() {
        super.onStop();
        musicConnection.disconnect();

        binding.miniPlayer.disconnect();
    }

    @Override
    public void onDestroy() {
        // The mini player's listeners are removed and the observer unregistered before
        // super.onDestroy, so no callback reaches a destroyed activity.
        binding.miniPlayer.removeListeners();

        // Update when file has change
        try {
            getContentResolver().unregisterContentObserver(mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    /**
     * Update song count text
     */
    public final void updateSongCountText(List<Song> songs) {
        // An empty or null list shows "0 " plus the singular word and no duration.
        if (ListUtils.isEmpty(songs)) {
            binding.textSongCount.setText(String.format("%d " + getString(R.string.song), 0));
            return;
        }

        String amount = "";

        // The plural form is used only above one song; for example, 3 songs give "3 songs", and 1
        // gives "1 song".
        if (songs.size() > 1) {
            amount = String.format("%d " + getString(R.string.songs), songs.size());
        } else {
            amount = String.format("%d " + getString(R.string.song), songs.size());
        }

        // Durations are summed as reported by getDuration, skipping null entries; for example,
        // three songs of 60000 each give 180000, which formatTime turns into text.
        Long totalDuration = 0l;

        for (Song song : songs) {
            if (song != null) {
                totalDuration += song.getDuration();
            }
        }

        String duration = KeyboardTimeUtils.formatTime(this, totalDuration);

        // The duration is added only when formatTime returns text, giving "3 songs, <duration>".
        if (!TextUtils.isEmpty(duration)) {
            amount = String.format("%s, %s", amount, duration);
        }

        binding.textSongCount.setText(amount);
    }

    @Override
    public void onOpenMusicQueue() {
        QueueBottomSheetFragment queue = new QueueBottomSheetFragment();
        queue.show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        QueueFragment queue = new QueueFragment();
        queue.show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onWarningConfirmed(Bundle b) {
        // Show warning
        if (b != null) {
            // A missing type reads as -1, so only a dialog sent with type 0, the delete
            // confirmation, goes on.
            int type = b.getInt("ext_type_warning", -1);

            // Check type warning
            if (type == 0) {
                // Check null
                if (viewModel.getSongs() != null && !viewModel.getSongs().isEmpty()) {
                    // The songs stored by confirmDeleteSongs are handed back together with this
                    // activity as the callback.
                    viewModel.playSongsWithCallback(viewModel.getSongs(), this);
                }
            }
        }
    }


    @Override
    public void onSortSelected(int mode) {
        // The choice is saved first so the next sort dialog opens on it, then applied to the
        // current queue value.
        Settings2.setMusicSortType(mode);
        // Update playlist
        viewModel.playWithMode(viewModel.getQueueLiveData().getValue(), mode);
    }

    @Override
    public void onMenuAction(int position, Song item) {
        // Each menu position wraps the single song with MyUtils.toList so the same list-based
        // helpers used by multi-selection can handle it.
        switch (position) {
            case 0:
                if (item != null) {
                    showPlaylistDialog(MyUtils.toList(item));
                }
                break;
            case 1: // Delete
                if (item != null) {
                    confirmDeleteSongs(MyUtils.toList(item));
                }
                break;
            case 2:
                if (item != null) {
                    ShareUtils.shareSongs(this, MyUtils.toList(item), "audio/*");
                }
                break;
            case 3:
                // View details
                if (item != null) {
                    showDetailsDialog(MyUtils.toList(item));
                }
                break;
            case 7: // Rename
                if (item != null) {
                    // A song that is playing now can't be renamed
                    if (viewModel.isSongPlaying(item, musicConnection)) {
                        ToastUtils.show(R.string.message_can_not_edit_song);
                        break;
                    }

                    // The song and its current display name go into the dialog's extras;
                    // onInputNameResult reads the song back from the result bundle under the same
                    // "ext_item" key.
                    Bundle extras = new Bundle();
                    extras.putSerializable("ext_item", item);
                    extras.putString("ext_old_name", item.getDisplayName());

                    InputNameDialog dialog = InputNameDialog.newInstance(0, extras,
                            getString(R.string.rename));
                    dialog.show(getSupportFragmentManager(), "InputNameDialog");
                }
                break;
            case 8:
                // editRingtone checks for null itself, so this case has no guard.
                editRingtone(item);
                break;
            case 9:
                if (item != null) {
                    viewModel.playNext(MyUtils.toList(item), musicConnection);
                }
                break;
            case 10: // Add to queue
                if (item != null) {
                    viewModel.addToQueue(MyUtils.toList(item), musicConnection);
                }
                break;
        }
    }

    @Override
    public void onInputNameResult(int eventCode, Bundle data) {
        // Result of the input name dialog -> Edit name || Playlist name
        if (data != null) {
            // Event 0 is the rename from the song menu; the name is trimmed before use, and an
            // empty name is ignored.
            if (eventCode == 0) {
                try {
                    String name = data.getString("ext_name_input");
                    Song song = (Song) data.getSerializable("ext_item");

                    if (song != null && !TextUtils.isEmpty(name)) {
                        viewModel.renameSong(song, name.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (eventCode == 3) {
                String nameInput = data.getString("ext_name_input");

                // Get current queue
                List<Song> queue = viewModel.getQueue();

                // The name must still have characters after trimming, so "  " is rejected. The
                // callback shows the name-exists dialog only when playFromSource reports true.
                if (!TextUtils.isEmpty(nameInput) && !TextUtils.isEmpty(nameInput.trim())) {
                    viewModel.playFromSource(nameInput.trim(), queue, new ToggleListener() {
                        @Override
                        public final void onToggled(String name, boolean toggle) {
                            if (toggle) {
                                showNameExistsDialog();
                            }
                        }
                    });
                }
            }
        }
    }
}
