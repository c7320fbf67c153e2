/*
 * Drives the now-playing music screen by binding to a media playback service, mirroring view model
 * LiveData (play state, current song, playback state, repeat/shuffle icon) into the views, and
 * turning button clicks into view model calls or custom commands on the service's media
 * controller. When the connection reports connected, the controller goes to the seek bar, a
 * Messenger is registered for sleep-timer ticks, and the audio session id is requested (after
 * RECORD_AUDIO permission) to drive the visualizer. The connection opens in onStart and closes in
 * onStop, and the sleep-timer callback is removed before the disconnect. Dialog callbacks for
 * sleep timer options, menus, the playlist picker, warnings and name input all come back here and
 * end in view model or controller calls. The screen finishes itself when playback state becomes
 * NONE, the queue empties, or the sleep timer finishes.
 */
package com.app.videoplayer.ui.activity.musicplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MediaSeekBar;
import com.bumptech.glide.Glide;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.InputNameDialog;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.PlayerManager;
import unnamed.MediaUtils;
import unnamed.MusicPlayerBinding;
import unnamed.NowPlayingMenuDialog;
import unnamed.OnMenuActionListener;
import unnamed.Playlist;
import unnamed.PlaylistPickerSheet;
import unnamed.PrimaryViewModel;
import unnamed.PrimaryViewModelFactory;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.CountdownTimer;
import unnamed.RepositoryProvider;
import unnamed.ShareUtils;
import unnamed.SleepTimerDialog;
import unnamed.Song;
import unnamed.TimerHandler;
import unnamed.VisualizerManager;
import unnamed.WarningDialog;

/**
 * Screen preview and modify music playback.
 */
public class MusicPlayerActivity extends BaseActivity<MusicPlayerBinding, PrimaryViewModel>
        implements View.OnClickListener, MediaSeekBar.OnUpdateTimeListener, MediaQueueCallback,
        SleepTimerDialog.SleepTimerListener, OnMenuActionListener,
        WarningDialog.WarningDialogListener, CountdownTimer.CountdownListener {

    /**
     * Created in onCreate before super.onCreate, so it already exists when the base class setup
     * runs. It is connected in onStart and disconnected in onStop, so its controller can be absent
     * whenever the screen is not started.
     */
    public MediaPlaybackConnection mConnection;
    /**
     * Its listener is this activity, so timer messages it handles end up in onTick and onFinish.
     * The service reaches it through the Messenger built in setupSleepTimeCallback.
     */
    public TimerHandler mSleepTimerHandler;
    /**
     * Built on the first timer button press and reused for every later press.
     */
    public SleepTimerDialog mTimerMenuPopup;
    /**
     * Its end triggers another audio session request, which only goes through if the service
     * connection has already reported connected.
     */
    public Animation mSlideInAnimation;
    /**
     * Becomes true only in the connected observer. It gates audio session requests so the
     * controller is not asked for a session id before the connection exists.
     */
    public boolean serviceReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_player;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Registers this activity as the click handler for every button. Views are subscribed to view
     * model and connection LiveData with the activity as lifecycle owner, so the observers stop
     * when the screen is destroyed.
     */
    @Override
    public void initListeners() {
        binding.btnBack.setOnClickListener(this);
        binding.btnPlayPause.setOnClickListener(this);
        binding.btnSkipNext.setOnClickListener(this);
        binding.btnSkipPrev.setOnClickListener(this);
        binding.btnPlayList.setOnClickListener(this);
        binding.btnRepeatShuffle.setOnClickListener(this);
        binding.btnEqualizer.setOnClickListener(this);
        binding.btnMenuMore.setOnClickListener(this);
        binding.btnTimer.setOnClickListener(this);
        binding.btnFavorite.setOnClickListener(this);

        binding.mediaSeekBar.setOnUpdateTimeMediaListener(this);

        viewModel.isPlayingLive().observe(this, isPlaying -> {
            if (isPlaying != null) {
                try {
                    if (isPlaying) {
                        binding.btnPlayPause.showPlaying();
                    } else {
                        binding.btnPlayPause.showPaused();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewModel.currentSongLive().observe(this, song -> {
            if (song != null) {
                updateFavoriteButton(song);

                binding.tvTitle.setText(song.getTitle());
                binding.tvArtist.setText(song.getArtist());

                // The artwork is loaded from the song's file path, and the default music icon
                // shows until a load completes.
                Glide.with(this).load(song.getPath())
                        .placeholder(R.drawable.ic_default_music)
                        .into(binding.imgAlbumArt);
            }
        });

        // The album art spins while playing and stops when paused. STATE_NONE means the service
        // has nothing loaded, so the screen closes instead of showing stale data.
        viewModel.playbackStateLive().observe(this, playbackState -> {
            if (playbackState != null) {
                if (MediaUtils.isPlaying(playbackState)) {
                    binding.imgAlbumArt.startSpin();
                } else if (MediaUtils.isPaused(playbackState)) {
                    binding.imgAlbumArt.stopSpin();
                } else if (playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
                    finish();
                }
            }
        });

        viewModel.iconResLive().observe(this, iconRes -> {
            if (iconRes != null) {
                try {
                    binding.btnRepeatShuffle.setImageResource(iconRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs again on every reconnect from onStart. The seek bar controller, the sleep-timer
        // callback and the audio session request are therefore all set up again after each stop
        // and start. serviceReady is set before the request so the animation-end path can also
        // succeed later.
        mConnection.getConnected().observe(this, isConnected -> {
            if (isConnected != null && isConnected) {
                binding.mediaSeekBar.setMediaController(mConnection.getControllerInstance());
                setupSleepTimeCallback();
                serviceReady = true;

                startAudioSessionIfAllowed(serviceReady);
            }
        });

        // Removed again in onDestroy. If the listener outlived the screen, the singleton would
        // keep calling finish on a destroyed activity.
        PlayerManager.getInstance().addListener(playerListener);
    }

    /**
     * The selected state mirrors isInLibrary. A null song leaves the button as it was.
     */
    public final void updateFavoriteButton(final Song targetSong) {
        if (targetSong != null) {
            binding.btnFavorite.setSelected(targetSong.isInLibrary());
        }
    }

    public final void startAudioSessionIfAllowed(boolean serviceReady) {
        if (serviceReady) {
            requestAudioSessionId();
        }
    }

    /**
     * The Handler is created while the activity is being constructed on the main thread, so
     * replies arrive on the UI thread where the visualizer view can be touched. The session id is
     * read under "extra_audio_session_id".
     */
    public ResultReceiver audioSessionReceiver = new ResultReceiver(new Handler()) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            int audioSessionId = resultData.getInt("extra_audio_session_id");
            setupAudioEffects(audioSessionId);
        }
    };

    /**
     * Android's Visualizer needs RECORD_AUDIO. Without the permission, the request uses code 66,
     * and onRequestPermissionsResult sends the same command once it is granted.
     */
    public final void requestAudioSessionId() {
        if (KeyboardTimeUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.get_audio_session_id", null, audioSessionReceiver);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 66);
        }
    }

    /**
     * Initialises the visualizer singleton for the given session, binds the on-screen visualizer
     * view as its listener, and only then starts it, so the first frames already have a target.
     */
    public final void setupAudioEffects(int audioSessionId) {
        final VisualizerManager visualizerManager = VisualizerManager.getInstance();
        visualizerManager.init((AudioManager) getSystemService(AUDIO_SERVICE), audioSessionId);
        visualizerManager.setListener(binding.visualizerView);
        visualizerManager.startVisualizer(audioSessionId);
    }

    @Override
    public PrimaryViewModel createViewModel() {
        // The factory injects the repository, and the provider returns the same view model for
        // this activity across configuration changes.
        return ViewModelProviders.of(this, new PrimaryViewModelFactory(
                RepositoryProvider.provideVideoRepository(this))).get(PrimaryViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The connection and the timer handler are built before super.onCreate, so they exist
        // before the base class setup runs.
        mConnection = new MediaPlaybackConnection(this, MediaPlaybackService.class);
        mSleepTimerHandler = new TimerHandler();
        mSleepTimerHandler.setListener(this);
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because viewModel is only available after the base setup has
        // run.
        viewModel.attachConnection(mConnection);
        mSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        mSlideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAudioSessionIfAllowed(serviceReady);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When the animation ends, onAnimationEnd requests the audio session a second time. That
        // request only succeeds if the connection was already up.
        mSlideInAnimation.start();
    }

    @Override
    public void onDestroy() {
        // The seek bar is released and its listener cleared before the activity goes away. The
        // animation is cancelled so a late onAnimationEnd cannot request a session on a destroyed
        // screen.
        binding.mediaSeekBar.release();
        binding.mediaSeekBar.setOnUpdateTimeMediaListener(null);
        PlayerManager.getInstance().removeListener(playerListener);
        if (mSlideInAnimation != null && !mSlideInAnimation.hasEnded()) {
            mSlideInAnimation.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects every time the screen becomes visible, which in turn fires the connected
        // observer again.
        mConnection.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The callback removal has to come before disconnect, because it is sent through the
        // controller that disconnect tears down.
        removeSleepTimeCallback();
        mConnection.disconnect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, since the request at code 66 asks for a single
        // permission.
        if (requestCode == 66
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.get_audio_session_id", null, audioSessionReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the hardware volume keys adjust music volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onClick(View view) {
        // Favorite flips the button first and then passes the new selected state to the view
        // model, so the view model receives the state the user now sees.
        final int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_repeat_shuffle:
                viewModel.toggleRepeatShuffle();
                break;
            case R.id.btn_skip_next:
                viewModel.skipNext();
                break;
            case R.id.btn_play_pause:
                viewModel.playPause();
                break;
            case R.id.btn_skip_prev:
                viewModel.skipPrevious();
                break;
            case R.id.btn_equalizer:
                openEqualizer();
                break;
            case R.id.btn_timer:
                showSleepTimerPopup();
                break;
            case R.id.btn_favorite:
                binding.btnFavorite.setSelected(!binding.btnFavorite.isSelected());
                viewModel.setFavorite(binding.btnFavorite.isSelected());
                break;
            case R.id.btn_play_list:
                final MediaMetadataCompat metadata = viewModel.getCurrentMetadata();
                if (metadata != null) {
                    // Stays -1 when the media id is missing or not numeric. For example, "42"
                    // parses to 42, and "abc" is logged and leaves -1. The queue sheet opens
                    // either way.
                    int songId = -1;
                    try {
                        songId = Integer.parseInt(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    QueueBottomSheetFragment.newInstance(songId)
                            .show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
                }
                break;
            case R.id.btn_menu_more:
                new NowPlayingMenuDialog().show(getSupportFragmentManager(), "NowPlayingMusicMenuMoreDialog");
                break;
            default:
                break;
        }
    }

    public final void openEqualizer() {
        final Intent intent = new Intent(MusicPlayerActivity.this, EqualizerActivity.class);
        // Uses request code 1, which onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the equalizer, the service is told to reapply it. This happens for
        // any resultCode.
        if (requestCode == 1) {
            if (mConnection != null && mConnection.getControllerInstance() != null) {
                mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.equalizer_music", null, null);
            }
        }
    }

    /**
     * The delay and the pause-with-media flag travel in one Bundle. Nothing is sent, and nothing
     * is reported, when there is no controller.
     */
    public final void startSleepTimer(long mills, boolean isMediaPausePauseTimer) {
        if (mConnection != null && mConnection.getControllerInstance() != null) {
            final Bundle extra = new Bundle();
            extra.putLong("extra_music_time_sleep", mills);
            extra.putBoolean("extra_music_time_sleep_pause_when_media_pause", isMediaPausePauseTimer);
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.start_sleep_music_time", extra, null);
        }
    }

    public final void stopSleepTimer() {
        if (mConnection != null && mConnection.getControllerInstance() != null) {
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.stop_sleep_music_time", null, null);
        }
    }

    /**
     * The Messenger wraps the timer handler so the service can post countdown messages back to
     * this screen.
     */
    public final void setupSleepTimeCallback() {
        if (mConnection != null && mConnection.getControllerInstance() != null) {
            final Bundle extra = new Bundle();
            extra.putParcelable("extra_music_time_sleep_handler", new Messenger(mSleepTimerHandler));
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.setup_callback_music_sleep_time", extra, null);
        }
    }

    /**
     * Sends the same setup command with a null handler, which unregisters the screen from timer
     * messages.
     */
    public final void removeSleepTimeCallback() {
        if (mConnection != null && mConnection.getControllerInstance() != null) {
            final Bundle extra = new Bundle();
            extra.putParcelable("extra_music_time_sleep_handler", null);
            mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.setup_callback_music_sleep_time", extra, null);
        }
    }

    /**
     * Not cancelable, so only the OK button dismisses it.
     */
    public final void showPlaylistExistsDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.attention);
        alertDialogBuilder.setMessage(R.string.message_warning_play_list_name_existed);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
        alertDialogBuilder.create().show();
    }

    public final void showSleepTimerPopup() {
        if (mTimerMenuPopup == null) {
            mTimerMenuPopup = new SleepTimerDialog(this, 1);
            mTimerMenuPopup.setListener(this);
        }
        mTimerMenuPopup.show();
    }

    @Override
    public void onItemSelected(int option) {
        // Option 0 stops the timer. Options 1 to 4 start 15, 30 or 45 minutes or one hour; for
        // example, option 2 gives 1,800,000 ms. Option 5 asks the service for the playing position
        // and sleeps for the rest of the current track, with pause-following enabled.
        if (option == 0) {
            stopSleepTimer();
        } else if (option == 1) {
            startSleepTimer(TimeUnit.MINUTES.toMillis(15), false);
        } else if (option == 2) {
            startSleepTimer(TimeUnit.MINUTES.toMillis(30), false);
        } else if (option == 3) {
            startSleepTimer(TimeUnit.MINUTES.toMillis(45), false);
        } else if (option == 4) {
            startSleepTimer(TimeUnit.HOURS.toMillis(1), false);
        } else if (option == 5) {
            if (mConnection != null && mConnection.getControllerInstance() != null) {
                mConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.get_current_music_position_playing", null, new ResultReceiver(new Handler()) {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        if (mConnection != null && mConnection.getControllerInstance() != null) {
                            final MediaMetadataCompat metadata = mConnection.getControllerInstance().getMetadata();
                            if (metadata != null) {
                                long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                                if (resultData != null) {
                                    // The timer length is computed as duration minus position. For
                                    // example, a 240,000 ms track at 60,000 ms gives 180,000. If
                                    // the key is absent, the -1 default yields duration plus 1.
                                    long currentPosition = resultData.getLong("extra_current_position_music_playing", -1);
                                    startSleepTimer(duration - currentPosition, true);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPositionChanged(long position) {
        // Position and duration labels are both formatted with KeyboardTimeUtils.formatTime as the
        // seek bar reports changes.
        binding.tvCurrentTime.setText(KeyboardTimeUtils.formatTime(this, position));
    }

    @Override
    public void onDurationChanged(long duration) {
        binding.tvDuration.setText(KeyboardTimeUtils.formatTime(this, duration));
    }

    @Override
    public void onMenuAction(final int index, final Song song) {

    }

    public void onQueueChanged() {

    }

    public PlayerManager.Listener playerListener = new PlayerManager.Listener() {

        // A null or empty queue means there is nothing left to show, so the screen closes.
        @Override
        public void onQueueChanged(final List<Song> songs) {
            if (ListUtils.isEmpty(songs)) {
                finish();
            }
        }
    };

    @Override
    public void onMenuAction(final int itemId) {
        // itemId 0 opens the playlist picker, 1 asks to confirm deletion, 2 shares the current
        // song and 3 shows its properties.
        if (itemId == 0) {

            final PlaylistPickerSheet playlistPicker = new PlaylistPickerSheet();
            playlistPicker.show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");

        } else if (itemId == 1) {

            // Created with type 0. onWarningConfirmed only deletes when the returned extra carries
            // type 0.
            final WarningDialog warningDialog = WarningDialog.newInstance(
                    0,
                    getString(R.string.delete_title_dialog),
                    getString(R.string.delete_music_message),
                    null);
            warningDialog.show(getSupportFragmentManager(), "WarningDialog");

        } else if (itemId == 2) {
            if (mConnection != null && mConnection.getControllerInstance() != null) {
                // The song is built from the controller's metadata, not from the view model's
                // LiveData.
                final Song currentSong = MediaUtils.toSong(mConnection.getControllerInstance().getMetadata());
                if (currentSong != null) {
                    final ArrayList<Song> songs = new ArrayList<>();
                    songs.add(currentSong);
                    // Shares a one-element list with the generic audio MIME type.
                    ShareUtils.shareSongs(this, songs, "audio/*");
                }
            }
        } else if (itemId == 3) {
            if (mConnection != null && mConnection.getControllerInstance() != null) {
                final Song currentSong = MediaUtils.toSong(mConnection.getControllerInstance().getMetadata());
                if (currentSong != null) {
                    final PropertiesDialogFragment detailDialog = PropertiesDialogFragment.newInstance(0,
                            currentSong,
                            "",
                            "");
                    detailDialog.show(getSupportFragmentManager(), "DetailDialog");
                }
            }
        }
    }

    @Override
    public void onMenuAction(final int dialogId, final Bundle extra) {
        // 13 opens a name input with dialog id 1, which onInputNameResult matches. 11 adds the
        // current song to the playlist picked under "extra_item_pick". 12 adds it to favorites.
        switch (dialogId) {
            case 13:
                final InputNameDialog inputNameDialog = InputNameDialog.newInstance(
                        1,
                        null,
                        getString(R.string.create_playlist));
                inputNameDialog.show(getSupportFragmentManager(), "InputNameDialog");
                break;
            case 11:
                if (extra != null) {
                    try {
                        // The cast sits inside the try, so a wrong type in the bundle is logged
                        // instead of crashing the screen.
                        final Playlist selectedItemPick = (Playlist) extra.getSerializable("extra_item_pick");
                        if (selectedItemPick != null) {
                            viewModel.addToPlaylist(selectedItemPick, viewModel.currentSongLive().getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                viewModel.addToFavorites(viewModel.currentSongLive().getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onWarningConfirmed(final Bundle extra) {
        if (extra != null) {
            // A missing key defaults to -1, which deletes nothing.
            int id = extra.getInt("ext_type_warning", -1);
            if (id == 0) {
                viewModel.deleteSong(viewModel.currentSongLive().getValue());
            }
        }
    }

    @Override
    public void onInputNameResult(final int dialogId, final Bundle extra) {
        if (dialogId == 1
                && extra != null) {
            final String playlistName = extra.getString("ext_name_input");
            // Null, empty and whitespace-only names are ignored, and the name is trimmed before
            // use. For example, "  Road  " becomes "Road". If the callback reports the name
            // already exists, the attention dialog is shown.
            if (!TextUtils.isEmpty(playlistName) && !TextUtils.isEmpty(playlistName.trim())) {
                viewModel.createPlaylist(playlistName.trim(), viewModel.currentSongLive().getValue(), (name, isExisted) -> {
                    if (isExisted) {
                        MusicPlayerActivity.this.showPlaylistExistsDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A negative value hides the label. Minutes are not capped at 60. For example, 125,000 ms
        // shows "02:05", since 125 % 60 = 5, and 3,600,000 ms shows "60:00".
        if (millisUntilFinished >= 0) {
            if (binding.tvSleepTimer.getVisibility() != View.VISIBLE) {
                binding.tvSleepTimer.setVisibility(View.VISIBLE);
            }
            binding.tvSleepTimer.setText(String.format(Locale.ENGLISH,
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
        } else {
            binding.tvSleepTimer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // When the timer expires, the label is hidden and the screen is closed.
        binding.tvSleepTimer.setText(R.string.txt_finished);
        binding.tvSleepTimer.setVisibility(View.GONE);
        finish();
    }

}
