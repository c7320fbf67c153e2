/*
 * Runs a full-screen video screen around an ExoPlayer owned by a bound service, and hangs
 * brightness, volume, speed, gesture, resize and night-mode controllers on that player. onCreate
 * builds the controllers, binds the service and asks it to start the saved or launched item, then
 * hands it a timer Messenger and starts any sleep timer. setupPlayer wires the player into the
 * view and controllers, and it only runs once the binder delivers a player. A view model holds
 * lock, mute, speed, night mode, play-when-ready and remaining sleep time, and the lifecycle
 * callbacks reapply them. The instance-state bundle carries the current item with its bookmark,
 * plus which side panels were open.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.app.filechooserdialog.FileChooserDialog;
import com.app.videoplayer.service.popupvideo.PopupVideoService;
import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.utils.MyUtils;
import com.google.android.utils.bus.MessageEvent;
import com.player.alooplayer.R;

import java.io.File;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.VideoPlaylistAdapter;
import unnamed.PlayerControlsBinding;
import unnamed.BrightnessController;
import unnamed.GestureController;
import unnamed.GestureListener;
import unnamed.SpeedController;
import unnamed.SleepTimerDialog;
import unnamed.OverlayPermissionDialog;
import unnamed.ScreenshotUtils;
import unnamed.SecondaryViewModelFactory;
import unnamed.VolumeController;
import unnamed.PlayerManager;
import unnamed.VideoPlayerManager;
import unnamed.ToastUtils;
import unnamed.KeyboardTimeUtils;
import unnamed.Song;
import unnamed.MetadataFactory;
import unnamed.PlaybackArguments;
import unnamed.WarningDialog;
import unnamed.ProgressSync;
import unnamed.CountdownTimer;
import unnamed.ControlsVisibilityListener;
import unnamed.ResizeModeController;
import unnamed.ShortcutMenuAdapter;
import unnamed.TimerHandler;
import unnamed.RepositoryProvider;
import unnamed.ListUtils;
import unnamed.PlaybackPreparer;
import unnamed.Initializer;
import unnamed.PropertiesDialogFragment;
import unnamed.MediaUtils;
import unnamed.Settings2;
import unnamed.PlaybackController;
import unnamed.ShareUtils;
import unnamed.SecondaryViewModel;

/**
 * Full-screen video player screen. Playback runs in VideoService: this activity binds to it for
 * the player and sends it commands as "ext_action" intents. The shortcut-row item ids (0 and 2
 * to 11) appear both in onItemClick and in the setItemChecked and setOption calls, so all of these
 * places must keep the same numbers.
 */
public class VideoPlayerActivity
        extends BaseActivity<PlayerControlsBinding, SecondaryViewModel>
        implements View.OnClickListener, ShortcutMenuAdapter.OnShortcutClickListener,
        PopupMenu.OnMenuItemClickListener, PlaybackController.MetadataListener,
        VideoPlaylistAdapter.PlaylistListener, PreviewLoader, GestureListener,
        SpeedController.SpeedListener, SleepTimerDialog.SleepTimerListener,
        CountdownTimer.CountdownListener, PlaybackController.PlaybackStateListener,
        WarningDialog.WarningDialogListener {
    public VolumeController volumeController;
    public GestureController touchController;
    public ControlsVisibilityListener nightModeController;
    public SleepTimerDialog sleepTimerWindow;
    /**
     * Null until onServiceConnected supplies the service's player. Code that runs earlier, such as
     * onSaveInstanceState, checks it before use.
     */
    public ExoPlayer exoPlayer;
    /**
     * Created before super.onCreate and never reassigned, so later methods only null-check it
     * defensively. It is released in onDestroy.
     */
    public PlaybackController playbackController;
    /**
     * Built in onCreate and attached to the time bar and the player in setupPlayer. The same
     * instance is handed to GestureController, so seeking by gesture and the bar share one
     * progress state.
     */
    public ProgressSync gestureHelper;
    public BrightnessController controllerHelper;
    public SpeedController speedController;
    public ResizeModeController screenRatioController;
    /**
     * Shows the MetadataFactory queue in the playlist sheet. playlistListener keeps it current,
     * and it reports taps back through playVideo.
     */
    public VideoPlaylistAdapter playlistAdapter;
    public TextView displayNameText;
    public RecyclerView shortcutRecyclerView;
    public ShortcutMenuAdapter shortcutAdapter;
    public LinearLayoutManager shortcutLayoutManager;
    /**
     * All four popup menus are built lazily on first show and then reused. Each one is anchored to
     * the view that was passed the first time.
     */
    public PopupMenu moreMenu;
    public PopupMenu playOptionMenu;
    public PopupMenu othersMenu;
    public PopupMenu repeatModeMenu;
    /**
     * Receives countdown messages from the service through the Messenger sent in onCreate, and
     * forwards them to onTick and onFinish.
     */
    public TimerHandler timerHandler;
    public TextView timerText;
    public ViewGroup controllerLayout;
    public ViewGroup seekbarTimeLayout;
    public ViewGroup toolbarLayout;
    public AppCompatImageButton backButton;
    public AppCompatImageButton moreButton;
    public AppCompatImageButton lockButton;
    public AppCompatImageButton playButton;
    public AppCompatImageButton pauseButton;
    public AppCompatImageButton playlistButton;
    public AppCompatImageButton skipNextButton;
    public AppCompatImageButton skipPrevButton;
    public PreviewTimeBar previewTimeBar;
    public ImageView previewImage;
    /**
     * Set only by shortcut id 3 when overlay permission is missing. onResume reads it and clears
     * it.
     */
    public boolean overlayPermissionPending = false;
    /**
     * Registered in initListeners and removed in onDestroy. When the shared queue becomes empty
     * the screen closes, because there is nothing left to play.
     */
    public MetadataFactory.Listener playlistListener = new MetadataFactory.Listener() {
        @Override
        public void onPlaylistUpdated(List<Song> playlist) {
            if (playlistAdapter != null) {
                playlistAdapter.setItems(playlist);
            }
            if (ListUtils.isEmpty(playlist)) {
                finish();
            }
        }
    };
    /**
     * Re-applies immersive mode whenever the navigation bar comes back. Visible bars clear the
     * HIDE_NAVIGATION bit in the reported flags.
     */
    public View.OnSystemUiVisibilityChangeListener systemUiListener = visibility -> {
        boolean navigationVisible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (navigationVisible) {
            hideSystemUi();
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Rejects binders of any other type, and bails out if the layout binding is not ready
            // yet.
            if (iBinder instanceof VideoService.PlayerBinder && binding != null) {
                VideoService.PlayerBinder playerBinder = (VideoService.PlayerBinder) iBinder;
                exoPlayer = playerBinder.getPlayer();
                if (exoPlayer != null) {
                    binding.playerView.setPlayer(exoPlayer);
                    // Only runs with a non-null player. Each reconnect rebuilds the gesture
                    // controller and re-syncs the view-model state onto the player.
                    setupPlayer();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Called from onResume, onWindowFocusChanged and systemUiListener, so the bars are hidden
     * again after each way they can return. With IMMERSIVE_STICKY a swipe shows them only briefly.
     */
    public final void hideSystemUi() {
        if (binding != null && binding.playerView != null) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            // The action bar is hidden as well, so only the player surface and its own controls
            // remain.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * Only records the folder of the launched item in the view model, and does not start playback.
     * The folder is set only when the path names an existing regular file.
     */
    public final void loadIntentItem() {
        Song song = null;
        Intent intent = getIntent();
        if (intent != null) {
            song = (Song) intent.getSerializableExtra("item_to_play");
        }
        if (song != null) {
            // A null path makes the File constructor throw NullPointerException. The catch logs
            // it, and the folder is left unset.
            try {
                // Set video folder parent
                File fileToPlay = new File(song.getPath());
                if (fileToPlay.isFile()) {
                    viewModel.setFolderPath(fileToPlay.getParent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the screenshot feedback. The cover image slides down by one screen height while fading
     * to 0.2 alpha and shrinking to 0.2 scale, all over 1000 ms.
     */
    public final void animateCloseView() {
        binding.coverImage.setVisibility(View.VISIBLE);
        ObjectAnimator outAnimator =
                ObjectAnimator.ofFloat(binding.coverImage, "translationY", 0, KeyboardTimeUtils.getScreenHeight(this));
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(binding.coverImage, "alpha", 1, 0.2f);
        ObjectAnimator zoomXAnimator = ObjectAnimator.ofFloat(binding.coverImage, "scaleX", 1, 0.2f);
        ObjectAnimator zoomYAnimator = ObjectAnimator.ofFloat(binding.coverImage, "scaleY", 1, 0.2f);
        outAnimator.setDuration(1000);
        fadeAnimator.setDuration(1000);
        zoomXAnimator.setDuration(1000);
        zoomYAnimator.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outAnimator, fadeAnimator, zoomXAnimator, zoomYAnimator);
        animatorSet.start();
        // The listener is attached after start(), but it still fires because the set runs
        // asynchronously over the following second. It hides the cover image at the end.
        zoomYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.coverImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only asks VideoPlayerManager for popup data. startPopupVideoService does the actual switch
     * once PlaybackArguments are delivered to this activity.
     */
    public final void startFloatingPlayback() {
        VideoPlayerManager.getInstance().requestDataForPopupVideo();
    }

    @Override
    public void initListeners() {
        // Besides forwarding visibility to the night-mode view, hiding the controls resets the
        // shortcut row to its last four items. The row then looks the same each time it reappears.
        binding.playerView.setControllerVisibilityListener(visibility -> {
            if (nightModeController != null) {
                nightModeController.onVisibilityChange(visibility);
            }
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                scrollShortcutToCurrent();
            }
        });
        binding.closeButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.headerPanel.closeButton.setOnClickListener(this);
        binding.headerPanel.repeatButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        skipNextButton.setOnClickListener(this);
        skipPrevButton.setOnClickListener(this);
        if (shortcutAdapter != null) {
            shortcutAdapter.setOnShortcutClickListener(this);
        }
        // A lock state of true hides the controls and disables gestures. See setLocked.
        viewModel.getLocked().observe(this, isLocked -> {
            if (isLocked != null) {
                setLocked(isLocked);
            }
        });
        // Every mute change is applied to the player and mirrored on shortcut id 9, so the two
        // stay in sync whichever side changed it.
        viewModel.getMuted().observe(this, muted -> {
            if (muted != null) {
                setPlayerMuted(muted);
                if (shortcutAdapter != null) {
                    shortcutAdapter.setItemChecked(9, muted);
                }
            }
        });
        if (playlistAdapter != null) {
            playlistAdapter.setListener(this);
        }
        // The queue listener and the system-UI listener are both removed again in onDestroy.
        MetadataFactory.getInstance().addListener(playlistListener);
        View rootView = getWindow().getDecorView();
        if (rootView != null) {
            rootView.setOnSystemUiVisibilityChangeListener(systemUiListener);
        }
    }

    /**
     * Used by shortcut id 11 to jump back to the first shortcut.
     */
    public final void scrollShortcutToStart() {
        if (shortcutLayoutManager != null) {
            shortcutLayoutManager.setSmoothScrollbarEnabled(true);
            shortcutLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Maps the stored orientation option to a request: 1 is unspecified (free rotation), 2 is
     * portrait and 3 is landscape. Any other value leaves the current request unchanged. Each
     * branch compares first, because setRequestedOrientation can restart the activity even when
     * the value is unchanged.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void applyOrientation(int orientation) {
        if (orientation == 1
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (orientation == 2
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientation == 3
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void initAdapter() {
        // These views are looked up by id rather than through the binding. Every listener and
        // visibility call later depends on these fields, so initAdapter must run before
        // initListeners and setLocked.
        shortcutRecyclerView = findViewById(R.id.rv_shortcut_menu);
        controllerLayout = findViewById(R.id.controller_layout);
        seekbarTimeLayout = findViewById(R.id.seekbar_time_layout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        backButton = findViewById(R.id.btn_back);
        moreButton = findViewById(R.id.btn_more);
        playButton = findViewById(R.id.btn_play);
        pauseButton = findViewById(R.id.btn_pause);
        lockButton = findViewById(R.id.btn_lock);
        playlistButton = findViewById(R.id.btn_playlist);
        skipNextButton = findViewById(R.id.btn_skip_next);
        skipPrevButton = findViewById(R.id.btn_skip_prev);
        previewTimeBar = findViewById(R.id.preview_timebar_progress);
        previewImage = findViewById(R.id.img_preview);
        timerText = findViewById(R.id.text_timer);
        shortcutAdapter = new ShortcutMenuAdapter(this);
        // A horizontal, non-reversed row. scrollShortcutToCurrent and setupShortcutPadding both
        // assume this left-to-right order.
        shortcutLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        shortcutRecyclerView.setAdapter(shortcutAdapter);
        shortcutRecyclerView.setLayoutManager(shortcutLayoutManager);
        shortcutRecyclerView.setHasFixedSize(true);
        setupShortcutPadding();
        scrollShortcutToCurrent();
        playlistAdapter = new VideoPlaylistAdapter(this);
        binding.headerPanel.playlistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.headerPanel.playlistRecyclerView.setAdapter(playlistAdapter);
        binding.headerPanel.playlistRecyclerView.setHasFixedSize(true);
        // Seeds the playlist with the queue as it stands now. Later changes arrive through
        // playlistListener.
        playlistAdapter.setItems(MetadataFactory.getInstance().getSongs());
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra gives null, which leaves the bucket title empty.
            String bucketDisplayName = getIntent().getStringExtra("ext_bucket_display_name");
            binding.headerPanel.bucketNameText.setText(bucketDisplayName);
        }
        previewTimeBar.setPreviewLoader(this);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // The stored brightness is written into the window's layout attributes. When
            // remembering is off, both the setting and the window are reset to 0.5.
            float brightness = Settings2.getScreenBrightness();
            if (!Settings2.isRememberBrightness(this)) {
                // Brightness is not remembered -> reset to the default level
                Settings2.setScreenBrightness(0.5f);
                brightness = 0.5f;
            }
            getWindow().getAttributes().screenBrightness = brightness;
        }

        // Sets the initial checkmark on mute shortcut 9 from the view model, before any change is
        // observed.
        if (shortcutAdapter != null) {
            Boolean muted = viewModel.getMuted().getValue();
            if (muted != null) {
                shortcutAdapter.setItemChecked(9, muted);
            }
        }
    }

    /**
     * Scrolls so that the last four shortcuts start at the left edge. With 12 items that is
     * position 8, and with fewer than 4 Math.max keeps it at 0. The right padding from
     * setupShortcutPadding is what lets the last items reach the left edge.
     */
    public final void scrollShortcutToCurrent() {
        if (shortcutLayoutManager != null && shortcutAdapter != null) {
            shortcutLayoutManager.scrollToPositionWithOffset(Math.max(0, shortcutAdapter.getItemCount() - 4), 0);
        }
    }

    /**
     * Runs on every service connection. It hands the player to the playback controller, restores
     * lock, mute, orientation, speed and night mode from the view model, and builds a new gesture
     * controller.
     */
    public final void setupPlayer() {
        if (playbackController != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            PlaybackPreparer playbackPreparer;
            // From Android O the preparer gets media/music AudioAttributes. On older versions it
            // gets null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                playbackPreparer = new PlaybackPreparer(audioManager, audioAttributes,
                        exoPlayer);
            } else {
                playbackPreparer = new PlaybackPreparer(audioManager, null,
                        exoPlayer);
            }
            playbackController.setPlaybackPreparer(playbackPreparer);
            playbackController.setPlayer(exoPlayer);
            // When the service's player is already READY, the view model takes the player's live
            // speed and mute. This keeps it from pushing stale values onto a video that is already
            // playing.
            if (exoPlayer != null && exoPlayer.getPlaybackState() == ExoPlayer.STATE_READY) {
                viewModel.setPlaybackSpeed(playbackController.getPlaybackSpeed());
                viewModel.setMuted(playbackController.isMuted());
            }
        }

        // Only ever sets the background-play checkmark. toggleBackgroundPlay clears it when the
        // setting is turned off.
        if (Settings2.isBackgroundPlay()) {
            if (shortcutAdapter != null) {
                shortcutAdapter.setItemChecked(2, true);
            }
        }
        gestureHelper.attach(previewTimeBar, exoPlayer);

        touchController = new GestureController(this, binding.playerView, exoPlayer, previewTimeBar, this,
                gestureHelper);
        touchController.setListener(this);

        // A locked screen keeps touch gestures disabled even after reconnecting.
        Boolean isLocked = viewModel.getLocked().getValue();
        if (isLocked != null) {
            touchController.setEnabled(!isLocked);
        }
        binding.playerView.setOnTouchListener(touchController);

        // Mute is re-applied here because the view-model observer may have fired while the
        // controller had no player.
        Boolean muted = viewModel.getMuted().getValue();
        if (muted != null) {
            setPlayerMuted(muted);
        }

        // The stored option is both shown on shortcut 8 and applied to the window, so the two
        // agree after each connection.
        int orientation = Settings2.getVideoScreenOrientation();
        if (shortcutAdapter != null) {
            shortcutAdapter.setOption(8, orientation);
            if (viewModel.isNightModeEnabled()) {
                shortcutAdapter.setItemChecked(0, true);
            }
        }
        applyOrientation(orientation);

        // The speed panel is reset to the view-model speed. That is the value onSpeedChanged and
        // playFromBundle keep up to date.
        if (speedController != null) {
            speedController.setSpeed(viewModel.getPlaybackSpeed());
        }

        if (nightModeController != null) {
            nightModeController.setEnabled(viewModel.isNightModeEnabled());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the player controls and the playlist sheet.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more:
                showMoreMenu(v);
                break;
            case R.id.btn_lock:
                // The lock toggle is delayed by 500 ms and posted on the tapped view, so it runs
                // after the current touch has finished.
                v.postDelayed(() -> viewModel.toggleLock(), 500);
                break;
            case R.id.btn_lock_open:
                v.postDelayed(() -> viewModel.toggleLock(), 500);
                break;
            // The play button toggles between play and pause. btn_pause below only pauses.
            case R.id.btn_play:
                if (playbackController == null) {
                    break;
                }
                if (playbackController.isPlaying()) {
                    playbackController.pause();
                } else {
                    playbackController.play();
                }
                break;
            case R.id.btn_pause:
                if (playbackController != null) {
                    playbackController.pause();
                }
                break;
            case R.id.btn_playlist:
                // The sheet opens and closes with animation here. Restoring state uses false
                // instead.
                if (binding.headerPanel.rootLayout.isShowing()) {
                    binding.headerPanel.rootLayout.hide(true);
                } else {
                    binding.headerPanel.rootLayout.show(true);
                }
                break;
            case R.id.btn_skip_next:
                if (playbackController == null) {
                    break;
                }
                // At either end of the queue a toast is shown instead of skipping.
                if (playbackController.hasNext()) {
                    playbackController.skipToNext();
                } else {
                    ToastUtils.show(R.string.no_next_video);
                }
                break;
            case R.id.btn_skip_prev:
                if (playbackController == null) {
                    break;
                }
                if (playbackController.hasPrevious()) {
                    playbackController.skipToPrevious();
                } else {
                    ToastUtils.show(R.string.no_previous_video);
                }
                break;
            case R.id.btn_close_bottom_sheet_play_list:
                if (binding != null) {
                    binding.headerPanel.rootLayout.hide(true);
                }
                break;
            case R.id.btn_repeat_bottom_sheet_play_list:
                // Only the view model is told. The button and label change when updateRepeatModeUi
                // runs through the repeat or shuffle callback.
                viewModel.cycleRepeatMode();
                break;
        }
    }

    /**
     * Mode numbers are 0 order, 1 shuffle all, 2 repeat current and 3 loop all. These are the same
     * numbers stored by the repeat menu and sent as ext_repeat_mode. Any other value leaves the
     * header unchanged.
     */
    public final void updateRepeatModeUi() {
        int repeatMode = Settings2.getVideoRepeatMode();
        if (repeatMode == 0) {
            binding.headerPanel.repeatButton.setImageResource(R.drawable.ic_shuffle_disabled_white);
            binding.headerPanel.repeatModeText.setText(R.string.order);
        } else if (repeatMode == 1) {
            binding.headerPanel.repeatButton.setImageResource(R.drawable.ic_shuffle_white);
            binding.headerPanel.repeatModeText.setText(R.string.shuffle_all);
        } else if (repeatMode == 2) {
            binding.headerPanel.repeatButton.setImageResource(R.drawable.ic_repeat_one_white);
            binding.headerPanel.repeatModeText.setText(R.string.repeat_current);
        } else if (repeatMode == 3) {
            binding.headerPanel.repeatButton.setImageResource(R.drawable.ic_repeat_white);
            binding.headerPanel.repeatModeText.setText(R.string.loop_all);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created ahead of super.onCreate, so it is already non-null for anything that runs during
        // that call. The binding used just below has to be ready once super.onCreate returns.
        playbackController = new PlaybackController();
        super.onCreate(savedInstanceState);
        displayNameText = findViewById(R.id.txt_display_name);
        // Both listeners are registered before the service is bound, so the first metadata and
        // state updates are not lost.
        playbackController.addMetadataListener(this);
        playbackController.addPlaybackListener(this);
        gestureHelper = new ProgressSync();
        controllerHelper = new BrightnessController(this, binding.bottomControls, binding.timeText,
                binding.leftGoalProgress);
        volumeController = new VolumeController(this, binding.overlayLayout, binding.durationText,
                binding.rightGoalProgress, binding.shareImage);
        speedController = new SpeedController(this, playbackController, binding.volumePanel.closeButton,
                binding.volumePanel.seekBar, binding.volumePanel.speedText);
        nightModeController = new ControlsVisibilityListener(binding.dividerView, findViewById(R.id.split_view_night_mode),
                binding.playerView);
        screenRatioController = new ResizeModeController(this, binding.playerView, (AppCompatImageButton)
                findViewById(R.id.btn_scale));
        // The instance is not kept, so only what its constructor does has any effect.
        new Initializer();
        // The volume and brightness controllers also take their split-panel views, the side panels
        // that shortcuts 7 and 6 open.
        volumeController.bindViews(binding.progressPanel.container, binding.progressPanel.iconImage,
                binding.progressPanel.valueText, binding.progressPanel.seekBar,
                binding.progressPanel.closeButton);
        controllerHelper.bindViews(binding.brightnessPanel.brightnessLayout, binding.brightnessPanel.valueText,
                binding.brightnessPanel.seekBar, binding.brightnessPanel.closeButton);
        speedController.setSpeedListener(this);
        timerHandler = new TimerHandler();
        timerHandler.setListener(this);
        // Receives the folder's videos to play and the popup player's data
        EventBusHelper.register(this);
        // Stop service popupVideoService
        stopService(new Intent(this, PopupVideoService.class));
        // Bind video service
        bindService(new Intent(this, VideoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Opened from search, playback starts from the bundle only after recreation. Otherwise
        // only the folder is recorded. Any other launch plays the intent's item at once.
        if (getIntent() != null && getIntent().getBooleanExtra("extra_open_from_searching", false)) {
            restoreOrPlay(savedInstanceState);
        } else {
            playFromBundle(savedInstanceState);
        }
        // Pass timer handler to the video service
        Intent timerIntent = new Intent(this, VideoService.class);
        // Action 4 gives the service a Messenger on timerHandler. The countdown ticks and the
        // finish signal come back through it to onTick and onFinish.
        timerIntent.putExtra("ext_action", 4);
        timerIntent.putExtra("ext_timer_handler", new Messenger(timerHandler));
        startService(timerIntent);

        // A positive ext_timer_schedule from the intent starts a timer that replaces any running
        // one. Otherwise a positive saved schedule is sent with replace set to false. With an
        // intent, the pause-with-video flag comes from the intent extra, defaulting to false, and
        // not from the setting.
        long sleepTimer = Settings2.getTimerScheduleVideo();
        boolean pauseWhenVideoPause = Settings2.isVideoPauseWithTimer();
        if (getIntent() != null) {
            long schedule = getIntent().getLongExtra("ext_timer_schedule", -1);
            pauseWhenVideoPause = getIntent().getBooleanExtra(
                    "ext_timer_schedule_pause_when_video_pause", false);
            if (schedule > 0) {
                startSleepTimer(schedule, pauseWhenVideoPause);
            } else if (sleepTimer > 0) {
                startSleepTimerWithOptions(sleepTimer, pauseWhenVideoPause, false);
            }
        } else {
            if (sleepTimer > 0) {
                startSleepTimerWithOptions(sleepTimer, pauseWhenVideoPause, false);
            }
        }
    }

    /**
     * Re-opens the panels that were visible before recreation, without animation. The keys match
     * those written in onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            boolean playListVisible = savedInstanceState.getBoolean("is_show_bottom_sheet_play_list", false);
            boolean volumeSplitLayoutControllerVisible = savedInstanceState.getBoolean(
                    "is_show_split_volume_layout_controller", false);
            boolean brightnessSplitLayoutControllerVisible = savedInstanceState.getBoolean(
                    "is_show_split_brightness_layout_controller", false);
            boolean speedLayoutControllerVisible = savedInstanceState.getBoolean(
                    "is_show_speed_layout_controller", false);
            boolean sleepTimerWindowVisible = savedInstanceState.getBoolean("is_show_sleep_timer_window", false);
            if (binding != null) {
                if (playListVisible) {
                    binding.headerPanel.rootLayout.show(false);
                } else {
                    binding.headerPanel.rootLayout.hide(false);
                }
            }
            // Whenever a side panel is restored as open, the main controller is hidden so the two
            // do not overlap.
            if (volumeController != null) {
                if (volumeSplitLayoutControllerVisible) {
                    volumeController.showControlLayout();
                    if (binding != null && binding.playerView != null) {
                        binding.playerView.hideController();
                    }
                } else {
                    volumeController.hideControlLayout();
                }
            }
            if (controllerHelper != null) {
                if (brightnessSplitLayoutControllerVisible) {
                    controllerHelper.showSplitController();

                    if (binding != null && binding.playerView != null) {
                        binding.playerView.hideController();
                    }
                } else {
                    controllerHelper.hideSplitController();
                }
            }
            if (speedController != null) {
                if (speedLayoutControllerVisible) {
                    speedController.show();
                    if (binding != null && binding.playerView != null) {
                        binding.playerView.hideController();
                    }
                } else {
                    speedController.hide();
                }
            }
            if (screenRatioController != null) {
                // A missing key gives -1, which is passed to the resize controller as is.
                int resizeMode = savedInstanceState.getInt("screen_ratio", -1);
                screenRatioController.setMode(resizeMode);
            }
            if (sleepTimerWindowVisible) {
                if (binding != null) {
                    // Posted to the controls layout so the sleep-timer window is shown only after
                    // the recreated views are attached.
                    binding.controlsLayout.post(() -> showSleepTimer());
                }
            }
            // The remaining sleep time in milliseconds is saved on every rotation and restarted
            // here with replace set to true. A value of 0, for example after cancelSleepTimer,
            // starts nothing.
            long sleepTimer = savedInstanceState.getLong("sleep_timer", 0L);
            if (sleepTimer > 0) {
                startSleepTimer(sleepTimer, viewModel.isPauseTimerWhenVideoPause());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the hardware volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        hideSystemUi();
        // Without background play, playback resumes only if it was playing when onPause stored
        // play-when-ready. With background play, the view is re-attached to the player that
        // onPause detached.
        if (!Settings2.isBackgroundPlay()) {
            if (playbackController != null && viewModel.isPlayWhenReady()) {
                playbackController.play();
            }
        } else {
            if (binding.playerView.getPlayer() == null) {
                binding.playerView.setPlayer(exoPlayer);
            }
        }
        // The flag is set only by the popup shortcut (id 3) before it shows the permission
        // dialog. Returning from that dialog lands here, and popup playback starts only if
        // permission has been granted since.
        if (overlayPermissionPending) {
            overlayPermissionPending = false;
            if (canDrawOverlays(this)) {
                startFloatingPlayback();
            }
        }
    }

    /**
     * Mirrors onResume. Configuration changes and multi-window mode (Android N and later) are
     * skipped, because the screen either comes straight back or stays visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!Settings2.isBackgroundPlay()) {
            if (playbackController != null && !isChangingConfigurations()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode()) {
                    // The playing state is stored before pausing. Otherwise onResume would always
                    // see false.
                    viewModel.setPlayWhenReady(playbackController.isPlaying());
                    playbackController.pause();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode()) {
                // Only the view lets go of the player. The player itself stays with the service.
                binding.playerView.setPlayer(null);
            }
        }
    }

    /**
     * Everything written here is read back by onRestoreInstanceState, or by playFromBundle for the
     * item and the play flag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playbackController != null) {
            // Save current playback item
            Song song = MediaUtils.toSong(playbackController.getMetadata());
            if (song != null && exoPlayer != null) {
                // The bookmark is set to the current position, so playFromBundle reopens the video
                // at that point.
                song.setBookmark(exoPlayer.getCurrentPosition());
                outState.putSerializable("item_to_play", song);
            }
            outState.putBoolean("ext_play_when_ready", playbackController.isPlaying());
        }
        if (volumeController != null) {
            outState.putBoolean(
                    "is_show_split_volume_layout_controller", volumeController.isControlLayoutVisible());
        }
        if (controllerHelper != null) {
            outState.putBoolean(
                    "is_show_split_brightness_layout_controller", controllerHelper.isSplitControllerShowing());
        }
        // Save speed layout controller visibility
        if (speedController != null) {
            outState.putBoolean(
                    "is_show_speed_layout_controller", speedController.isShowing());
        }
        // Save resize mode
        if (screenRatioController != null) {
            outState.putInt("screen_ratio", screenRatioController.getResizeMode());
        }
        // Save sleep timer window visibility
        if (sleepTimerWindow != null) {
            outState.putBoolean(
                    "is_show_sleep_timer_window", sleepTimerWindow.isShowing());
        }
        if (binding != null) {
            outState.putBoolean("is_show_bottom_sheet_play_list", binding.headerPanel.rootLayout.isShowing());
        }
        // Saves the remaining sleep time that onTick kept in the view model.
        outState.putLong("sleep_timer", viewModel.getSleepTimerRemaining());
    }

    /**
     * Listeners are detached before the service is unbound. Without background play the service is
     * then stopped too. With it on, the service keeps running after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (playbackController != null) {
            playbackController.removeMetadataListener(this);
            playbackController.release();
        }
        binding.playerView.setPlayer(null);
        unbindService(serviceConnection);
        if (!Settings2.isBackgroundPlay()) {
            stopService(new Intent(this, VideoService.class));
        }
        if (previewTimeBar != null) {
            previewTimeBar.setPreviewLoader(null);
        }
        if (touchController != null) {
            touchController.setListener(null);
        }
        if (controllerHelper != null) {
            controllerHelper.release();
        }
        if (volumeController != null) {
            volumeController.releaseContext();
        }
        if (speedController != null) {
            speedController.release();
        }
        if (screenRatioController != null) {
            screenRatioController.release();
        }
        if (sleepTimerWindow != null) {
            sleepTimerWindow.setListener(null);
        }
        if (timerHandler != null) {
            timerHandler.setListener(null);
        }
        MetadataFactory.getInstance().removeListener(playlistListener);
        EventBusHelper.unregister(this);
        View rootView = getWindow().getDecorView();
        if (rootView != null) {
            rootView.setOnSystemUiVisibilityChangeListener(null);
        }
        super.onDestroy();
    }

    /**
     * Action 3 always replaces any running timer. This variant is used for explicit user choices
     * and restored state.
     */
    public final void startSleepTimer(long timer, boolean pauseWhenVideoPause) {
        viewModel.setPauseTimerWhenVideoPause(pauseWhenVideoPause);
        Intent intent = new Intent(this, VideoService.class);
        intent.putExtra("ext_action", 3);
        intent.putExtra("ext_is_pause_timer_when_video_pause", pauseWhenVideoPause);
        intent.putExtra("ext_timer", timer);
        intent.putExtra("ext_is_replace_timer", true);
        startService(intent);
    }

    /**
     * Same as startSleepTimer, except the caller decides whether an already running timer is
     * replaced. onCreate passes false for the stored default.
     */
    public final void startSleepTimerWithOptions(long timer, boolean pauseWhenVideoPause,
            boolean isReplaceTimer) {
        viewModel.setPauseTimerWhenVideoPause(pauseWhenVideoPause);
        Intent intent = new Intent(this, VideoService.class);
        intent.putExtra("ext_action", 3);
        intent.putExtra("ext_is_pause_timer_when_video_pause", pauseWhenVideoPause);
        intent.putExtra("ext_timer", timer);
        intent.putExtra("ext_is_replace_timer", isReplaceTimer);
        startService(intent);
    }

    /**
     * Zeroes the saved remaining time first, so a later onSaveInstanceState stores 0 and no timer
     * is restarted after recreation. Action 5 tells the service to stop the countdown.
     */
    public final void cancelSleepTimer() {
        viewModel.setSleepTimerRemaining(0L);
        Intent intent = new Intent(this, VideoService.class);
        intent.putExtra("ext_action", 5);
        startService(intent);
    }

    /**
     * Flips the stored setting, then sends action 0 so the service picks it up. When the setting
     * turns on, the screen closes. onDestroy then sees background play on and leaves the service
     * running.
     */
    public final void toggleBackgroundPlay() {
        Settings2.setBackgroundPlay(!Settings2.isBackgroundPlay());
        // Update video service
        Intent intent = new Intent(this, VideoService.class);
        intent.putExtra("ext_action", 0);
        startService(intent);
        if (Settings2.isBackgroundPlay()) {
            finish();
        } else {
            if (shortcutAdapter != null) {
                shortcutAdapter.setItemChecked(2, false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * The first anchor is kept for later shows. A null anchor shows nothing.
     */
    public final void showMoreMenu(View anchor) {
        if (anchor != null) {
            if (moreMenu == null) {
                moreMenu = new PopupMenu(this, anchor);
                moreMenu.getMenuInflater().inflate(R.menu.menu_video_more,
                        moreMenu.getMenu());
                KeyboardTimeUtils.forceShowIcons(moreMenu);
                moreMenu.setOnMenuItemClickListener(this);
            }
            moreMenu.show();
        }
    }

    public final void showPlayOptionMenu(View anchor) {
        if (anchor != null) {
            if (playOptionMenu == null) {
                playOptionMenu = new PopupMenu(this, anchor);
                playOptionMenu.getMenuInflater().inflate(R.menu.menu_play_option,
                        playOptionMenu.getMenu());
                KeyboardTimeUtils.forceShowIcons(playOptionMenu);
                playOptionMenu.setOnMenuItemClickListener(this);
            }
            // The background-play check is refreshed on every show, because the setting can also
            // change through shortcut 2.
            Menu menu = playOptionMenu.getMenu();
            if (menu != null) {
                MenuItem backgroundPlay = menu.findItem(R.id.action_background_play);
                if (backgroundPlay != null) {
                    backgroundPlay.setChecked(Settings2.isBackgroundPlay());
                }
            }
            playOptionMenu.show();
        }
    }

    public final void showOthersMenu(View anchor) {
        if (anchor != null) {
            if (othersMenu == null) {
                othersMenu = new PopupMenu(this, anchor);
                othersMenu.getMenuInflater().inflate(R.menu.menu_others,
                        othersMenu.getMenu());
                KeyboardTimeUtils.forceShowIcons(othersMenu);
                othersMenu.setOnMenuItemClickListener(this);
            }
            othersMenu.show();
        }
    }

    public final void showRepeatModeMenu(View anchor) {
        if (anchor != null) {
            if (repeatModeMenu == null) {
                repeatModeMenu = new PopupMenu(this, anchor);
                repeatModeMenu.getMenuInflater().inflate(R.menu.menu_repeat_mode,
                        repeatModeMenu.getMenu());
                repeatModeMenu.setOnMenuItemClickListener(this);
                KeyboardTimeUtils.forceShowIcons(repeatModeMenu);
            }
            // Every item is first reset to the unchecked radio icon. Then the one matching the
            // stored mode is marked, so the result stays right however often the mode changed.
            Menu repeatMenu = repeatModeMenu.getMenu();
            if (repeatMenu != null) {
                for (int i = 0; i < repeatMenu.size(); i++) {
                    MenuItem item = repeatMenu.getItem(i);
                    if (item != null) {
                        item.setIcon(R.drawable.ic_radio_button_unchecked_black);
                    }
                }
                MenuItem item = null;
                int repeatMode = Settings2.getVideoRepeatMode();
                if (repeatMode == 0) {
                    item = repeatMenu.findItem(R.id.action_order);
                } else if (repeatMode == 1) {
                    item = repeatMenu.findItem(R.id.action_shuffle_all);
                } else if (repeatMode == 2) {
                    item = repeatMenu.findItem(R.id.action_repeat_current);
                } else if (repeatMode == 3) {
                    item = repeatMenu.findItem(R.id.action_loop_all);
                }
                if (item != null) {
                    item.setIcon(R.drawable.ic_radio_button_checked_orange);
                }
            }
            repeatModeMenu.show();
        }
    }

    /**
     * Handles items from all four popup menus. The submenu entries re-open the next menu on
     * moreButton.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Only asks for confirmation here. The video is deleted in onWarningConfirmed.
            case R.id.abc_delete:
                if (playbackController != null) {
                    Song song = MediaUtils.toSong(playbackController.getMetadata());
                    if (song != null) {
                        confirmDeleteVideo(song);
                    }
                }
                return true;
            case R.id.action_background_play:
                toggleBackgroundPlay();
                return true;
            case R.id.action_equalizer:
                // Request code 1 brings the result back to onActivityResult, which sends action 6
                // to the service.
                startActivityForResult(new Intent(this, EqualizerActivity.class), 1);
                return true;
            case R.id.action_others:
                showOthersMenu(moreButton);
                return true;
            case R.id.action_play_option:
                showPlayOptionMenu(moreButton);
                return true;
            case R.id.action_repeat_mode:
                showRepeatModeMenu(moreButton);
                return true;
            case R.id.action_properties:
                if (playbackController != null) {
                    Song song = MediaUtils.toSong(playbackController.getMetadata());
                    if (song != null) {
                        // Show properties dialog
                        showVideoDetails(song);
                    }
                }
                return true;
            case R.id.action_share:
                if (playbackController != null) {
                    Song song = MediaUtils.toSong(playbackController.getMetadata());
                    if (song != null) {
                        ShareUtils.shareSongs(this, MyUtils.toList(song),
                                "video/*");
                    }
                }
                return true;
            case R.id.action_popup_play:
                // Without overlay permission this path only shows the dialog. It does not set
                // overlayPermissionPending.
                if (canDrawOverlays(this)) {
                    startFloatingPlayback();
                } else {
                    OverlayPermissionDialog.newInstance().show(getSupportFragmentManager(),
                            "WarningOverlayPermissionDialog");
                }
                return true;
            case R.id.action_subtitle:
                Intent chooseIntent = new Intent(this, FileChooserDialog.class);
                chooseIntent.putExtra("dialog_title", getString(R.string.subtitles));
                chooseIntent.putExtra("ext_filter", ".srt");
                // Request code 88 returns the chosen .srt path to onActivityResult, which forwards
                // it as action 8.
                startActivityForResult(chooseIntent, 88);
                return true;
            case R.id.action_order:
                // Each repeat choice is stored in settings first, then sent as action 2 with the
                // same mode number, 0 to 3, that updateRepeatModeUi reads.
                Settings2.setVideoRepeatMode(0);
                Intent orderIntent = new Intent(this, VideoService.class);
                orderIntent.putExtra("ext_action", 2);
                orderIntent.putExtra("ext_repeat_mode", 0);
                startService(orderIntent);
                return true;
            case R.id.action_shuffle_all:
                Settings2.setVideoRepeatMode(1);
                Intent shuffleIntent = new Intent(this, VideoService.class);
                shuffleIntent.putExtra("ext_action", 2);
                shuffleIntent.putExtra("ext_repeat_mode", 1);
                startService(shuffleIntent);
                return true;
            case R.id.action_repeat_current:
                Settings2.setVideoRepeatMode(2);
                Intent repeatCurrentIntent = new Intent(this, VideoService.class);
                repeatCurrentIntent.putExtra("ext_action", 2);
                repeatCurrentIntent.putExtra("ext_repeat_mode", 2);
                startService(repeatCurrentIntent);
                return true;
            case R.id.action_loop_all:
                Settings2.setVideoRepeatMode(3);
                Intent loopAllIntent = new Intent(this, VideoService.class);
                loopAllIntent.putExtra("ext_action", 2);
                loopAllIntent.putExtra("ext_repeat_mode", 3);
                startService(loopAllIntent);
                return true;
        }
        return false;
    }

    /**
     * A finger landing outside an open panel closes that panel and consumes the event, so the tap
     * does not also reach the player. Only the first open panel in the order checked is closed per
     * tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (binding != null && binding.headerPanel.rootLayout.isShowing()) {
                Rect r = new Rect();
                binding.headerPanel.rootLayout.getGlobalVisibleRect(r);
                // Raw screen coordinates of the touch are compared with the panel's visible
                // rectangle.
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!r.contains(x, y)) {
                    binding.headerPanel.rootLayout.hide(true);
                    return true;
                }
            }
            if (volumeController != null && volumeController.isControlLayoutVisible()
                    && volumeController.getControlLayout() != null) {
                Rect r = new Rect();
                volumeController.getControlLayout().getGlobalVisibleRect(r);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!r.contains(x, y)) {
                    volumeController.hideControlLayout();
                    return true;
                }
            }
            if (controllerHelper != null && controllerHelper.isSplitControllerShowing()
                    && controllerHelper.getSplitControllerView() != null) {
                Rect r = new Rect();
                controllerHelper.getSplitControllerView().getGlobalVisibleRect(r);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!r.contains(x, y)) {
                    controllerHelper.hideSplitController();
                    return true;
                }
            }
            if (speedController != null && speedController.isShowing()
                    && speedController.getView() != null) {
                Rect r = new Rect();
                speedController.getView().getGlobalVisibleRect(r);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!r.contains(x, y)) {
                    speedController.hide();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches shortcut ids. These must match the ids used in setItemChecked and setOption. Any
     * id not listed here, such as 1, does nothing.
     */
    @Override
    public void onItemClick(ShortcutMenuAdapter.ShortcutItem item, int position) {
        if (item != null) {
            if (item.getId() == 11) {
                scrollShortcutToStart();
            } else if (item.getId() == 10) {
                // Captures the video surface, not the whole window.
                showViewSnapshot(binding.playerView.getVideoSurfaceView());
            } else if (item.getId() == 9) {
                // The mute shortcut stores its checked state in the view model, whose observer
                // mutes the player and syncs the checkmark.
                viewModel.setMuted(item.isChecked());
            } else if (item.getId() == 8) {
                // The option value uses applyOrientation's numbering: 1 free, 2 portrait, 3
                // landscape.
                int check = item.getOptionValue();
                Settings2.setVideoScreenOrientation(check);
                applyOrientation(check);
            } else if (item.getId() == 7) {
                // Shortcuts 7, 6 and 5 each open a side panel, and hide the main controller so it
                // does not cover it.
                if (volumeController != null) {
                    volumeController.showControlLayout();
                }
                if (binding != null) {
                    binding.playerView.hideController();
                }
            } else if (item.getId() == 6) {
                if (controllerHelper != null) {
                    controllerHelper.showSplitController();
                }
                if (binding != null) {
                    binding.playerView.hideController();
                }
            } else if (item.getId() == 5) {
                if (speedController != null) {
                    speedController.show();
                }
                if (binding != null) {
                    binding.playerView.hideController();
                }
            } else if (item.getId() == 4) {
                showSleepTimer();
            } else if (item.getId() == 3) {
                // Without permission the flag is set before the dialog opens, so onResume can
                // start the popup if permission is granted meanwhile.
                if (canDrawOverlays(this)) {
                    startFloatingPlayback();
                } else {
                    overlayPermissionPending = true;
                    OverlayPermissionDialog.newInstance().show(getSupportFragmentManager(),
                            "WarningOverlayPermissionDialog");
                }
            } else if (item.getId() == 2) {
                toggleBackgroundPlay();
            } else if (item.getId() == 0) {
                viewModel.setNightModeEnabled(item.isChecked());
                if (nightModeController != null) {
                    nightModeController.setEnabled(item.isChecked());
                }
            }
        }
    }

    /**
     * The window is created once with listener this. onDestroy clears that listener.
     */
    public final void showSleepTimer() {
        if (sleepTimerWindow == null) {
            sleepTimerWindow = new SleepTimerDialog(this, 0);
            sleepTimerWindow.setListener(this);
        }
        sleepTimerWindow.show();
        if (binding != null && binding.playerView != null) {
            binding.playerView.hideController();
        }
    }

    /**
     * Positions 1 to 4 are fixed durations in milliseconds: 900000 is 15 min, then 30, 45 and 60
     * min. Position 5 runs until the current video ends. For example, duration 600000 minus
     * position 240000 gives 360000 ms, with the timer pausing along with the video.
     */
    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            cancelSleepTimer();
        } else if (position == 1) {
            startSleepTimer(900000L, false);
        } else if (position == 2) {
            startSleepTimer(1800000L, false);
        } else if (position == 3) {
            startSleepTimer(2700000L, false);
        } else if (position == 4) {
            startSleepTimer(3600000L, false);
        } else if (position == 5 && playbackController != null) {
            Song currentItem = MediaUtils.toSong(playbackController.getMetadata());
            if (currentItem != null) {
                startSleepTimer(currentItem.getDuration() - playbackController.getCurrentPosition(),
                        true);
            }
        }
    }

    /**
     * Called by the gesture controller during a brightness swipe. The indicator is shown on the
     * first change, and each value updates it.
     */
    @Override
    public void onBrightnessChanged(int value) {
        if (controllerHelper != null) {
            if (!controllerHelper.isIndicatorShowing()) {
                controllerHelper.showIndicator();
            }
            controllerHelper.updateIndicator(value);
        }
    }

    /**
     * Volume counterpart of onBrightnessChanged, with the same show-once-then-update order.
     */
    @Override
    public void onVolumeChanged(int value) {
        if (volumeController != null) {
            if (!volumeController.isVolumeLayoutVisible()) {
                volumeController.showVolumeLayout();
            }
            volumeController.updateVolume(value);
        }
    }

    /**
     * Only the view model is updated here. setupPlayer and playFromBundle read the speed from
     * there.
     */
    @Override
    public void onSpeedChanged(float value) {
        if (playbackController != null) {
            viewModel.setPlaybackSpeed(value);
        }
    }

    /**
     * Both mode callbacks ignore their argument and re-read the stored repeat mode, which covers
     * shuffle as mode 1.
     */
    @Override
    public void onShuffleModeChanged(boolean isLoading) {
        updateRepeatModeUi();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        updateRepeatModeUi();
    }

    /**
     * Resizes the cover image to the bitmap's exact size before animating it. Clearing the old
     * bitmap first makes sure the new one is drawn.
     */
    public final void showViewSnapshot(View view) {
        Bitmap snapshot = KeyboardTimeUtils.captureView(view);
        if (snapshot != null) {
            ViewGroup.LayoutParams layoutParams = binding.coverImage.getLayoutParams();
            layoutParams.width = snapshot.getWidth();
            layoutParams.height = snapshot.getHeight();
            binding.coverImage.setLayoutParams(layoutParams);
            binding.coverImage.setImageBitmap(null);
            binding.coverImage.setImageBitmap(snapshot);
            animateCloseView();
            // Saving goes through the view model. The toast message comes from ScreenshotUtils.
            viewModel.saveSnapshot(snapshot);
            ToastUtils.show(ScreenshotUtils.getSavedMessage());
        } else {
            ToastUtils.show("Bitmap null");
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // The old preview frame belongs to the previous video, so it is cleared on every metadata
        // change.
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
        // Metadata whose duration is -1 is skipped for the title and playlist position.
        if (metadata != null && metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != -1L) {
            String displayName = metadata.getString("key_display_name");
            setDisplayName(displayName);
            updateCurrentItemPosition(metadata);
        }
    }

    public final void updateCurrentItemPosition(MediaMetadataCompat metadata) {
        if (metadata != null && metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != -1L) {
            // The playlist adapter is searched by the item's media URI. A miss, or an index
            // outside the list, leaves the scroll unchanged.
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
            if (playlistAdapter != null) {
                int position = playlistAdapter.indexOf(mediaId);
                if (position >= 0 && position < playlistAdapter.getItemCount()) {
                    // Scroll to position
                    binding.headerPanel.playlistRecyclerView.scrollToPosition(position);
                }
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null) {
            // Check playback ending
            if (state.getState() == PlaybackStateCompat.STATE_NONE) {
                // STATE_NONE alone does not close the screen. It closes only when the controller
                // also reports the queue as ended.
                if (playbackController != null && playbackController.isEnded()) {
                    finish();
                    return;
                }
            }
            boolean isPlaying = MediaUtils.isPlaying(state);
            if (playButton != null) {
                // The play button shows a pause icon while playing and a play icon otherwise. This
                // matches its toggle behaviour in onClick.
                playButton.setImageResource(isPlaying ? R.drawable.ic_pause_circle_outline_white
                        : R.drawable.ic_play_circle_outline_white);
            }
        }
    }

    @Override
    public void loadPreview(long currentPosition, long max) {
        if (playbackController != null) {
            Song video = MediaUtils.toSong(playbackController.getMetadata());
            if (previewImage != null && video != null && !TextUtils.isEmpty(video.getPath())) {
                Glide.with(previewImage)
                        .load(video.getPath())
                        .apply(new RequestOptions().frame(currentPosition * 1000L))
                        .placeholder(previewImage.getDrawable())
                        .into(previewImage);
            }
        }
    }

    /**
     * Called through GestureListener. It hides the brightness and volume indicators that
     * onBrightnessChanged and onVolumeChanged showed.
     */
    @Override
    public void dismissPopups() {
        if (controllerHelper != null && controllerHelper.isIndicatorShowing()) {
            controllerHelper.hideIndicator();
        }
        if (volumeController != null && volumeController.isVolumeLayoutVisible()) {
            volumeController.hideVolumeLayout();
        }
    }

    /**
     * Applies the mute state to the player through the controller. With no controller, nothing
     * changes.
     */
    public final void setPlayerMuted(boolean muted) {
        if (playbackController != null) {
            if (muted) {
                playbackController.mute();
            } else {
                playbackController.unmute();
            }
        }
    }

    /**
     * Used by the lock observer. While locked, the three control groups are invisible and only
     * closeButton is shown. Unlocking also brings back the player's controller.
     */
    public final void setLocked(boolean locked) {
        // Hide others controls
        if (controllerLayout != null) {
            controllerLayout.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        }
        if (seekbarTimeLayout != null) {
            seekbarTimeLayout.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        }
        binding.closeButton.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (!locked) {
            binding.playerView.showController();
        }
        // Disable touching when controllers are hiding
        if (touchController != null) {
            touchController.setEnabled(!locked);
        }
    }

    public final void setDisplayName(String displayName) {
        if (displayNameText != null) {
            displayNameText.setText(displayName);
        }
    }

    /**
     * The right padding is screen width minus four 64dp items and six 5dp gaps. For example, 1080
     * px wide at density 2 gives 1080 - (512 + 60) = 508 px. Turning off clipToPadding lets items
     * scroll into that padding, so the last four can sit at the left.
     */
    public final void setupShortcutPadding() {
        if (shortcutRecyclerView != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int sw = displayMetrics.widthPixels;
            final int padding = (int) Math.max(0f, sw - (KeyboardTimeUtils.dpToPx(this, 64f) * 4f
                    + KeyboardTimeUtils.dpToPx(this, 5) * 6f));
            shortcutRecyclerView.setPadding(0, 0, padding, 0);
            shortcutRecyclerView.setClipToPadding(false);
        }
    }

    /**
     * Below Android M the overlay permission is granted at install, so the check passes. From M
     * on, a null context counts as not allowed.
     */
    public final boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context != null && Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    @Override
    public void playVideo(Song item) {
        if (item != null) {
            Intent intent = new Intent(this, VideoService.class);
            intent.putExtra("ext_action", 7);
            intent.putExtra("ext_video_path", item.getPath());
            intent.putExtra("ext_position", item.getBookmark());
            intent.putExtra("ext_play_when_ready", true);
            startService(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2084 re-checks overlay permission on return and starts the popup only if it
        // is now granted.
        if (requestCode == 2084) {
            if (canDrawOverlays(this)) {
                startFloatingPlayback();
            }
        } else if (requestCode == 1) {
            Intent intent = new Intent(this, VideoService.class);
            intent.putExtra("ext_action", 6);
            startService(intent);
        } else if (requestCode == 88 && resultCode == RESULT_OK) {
            String subtitlePath = "";
            if (data != null) {
                subtitlePath = data.getStringExtra("file_path_selected");
            }
            if (!TextUtils.isEmpty(subtitlePath)) {
                Intent intent = new Intent(this, VideoService.class);
                intent.putExtra("ext_action", 8);
                intent.putExtra("ext_subtitle_path", subtitlePath);
                startService(intent);
            }
        }
    }

    @Override
    public void onFinish() {
        binding.titleText.setText(R.string.txt_finished);
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
        finish();
    }

    @Override
    public void onTick(long value) {
        if (value >= 0) {
            String timeLeft = KeyboardTimeUtils.formatTime(this, value);
            binding.titleText.setText(timeLeft);
            if (timerText != null) {
                if (timerText.getVisibility() != View.VISIBLE) {
                    timerText.setVisibility(View.VISIBLE);
                }
                timerText.setText(timeLeft);
            }
            viewModel.setSleepTimerRemaining(value);
        } else {
            if (timerText != null) {
                timerText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public SecondaryViewModel createViewModel() {
        SecondaryViewModelFactory factory = new SecondaryViewModelFactory(
                RepositoryProvider.provideVideoRepository(this));
        return ViewModelProviders.of(this, factory).get(SecondaryViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    public void onViewCreated() {

    }

    public void onViewDestroyed() {

    }

    /**
     * Replaces the shared queue with the delivered list, then plays the intent's item, since the
     * null bundle makes playFromBundle read the intent. Nothing happens when the first argument is
     * null.
     */
    public void onVideosToPlaySendFromRepositoryViaEventbus(MessageEvent event) {
        if (event.args[0] != null) {
            final List<Song> items = (List<Song>) event.args[0];
            MetadataFactory.getInstance().setQueue(items);
            playFromBundle(null);
        }
    }

    public void onDataForPlayPopupVideo(MessageEvent event) {
        startPopupVideoService((PlaybackArguments) event.args[0]);
    }

    /**
     * Marks the shared player as released and turns background play off before finishing.
     * onDestroy then stops VideoService, so the popup service takes over alone. A null bundle
     * starts the popup service without any extras.
     */
    public final void startPopupVideoService(PlaybackArguments bundle) {
        PlayerManager.getInstance().setReleased(true);
        Settings2.setBackgroundPlay(false);

        Intent intent = new Intent(VideoPlayerActivity.this, PopupVideoService.class);

        if (bundle != null) {
            intent.putExtra("ext_video_path", bundle.getVideoPath());
            intent.putExtra("ext_position", bundle.getPosition());
            intent.putExtra("ext_subtitle_path", bundle.getSubtitlePath());
            intent.putExtra("ext_video_path_has_subtitle", bundle.getVideoPathHasSubtitle());
            intent.putExtra("ext_timer", bundle.getTimer());
            intent.putExtra("ext_is_pause_timer_when_video_pause", bundle.isPauseTimerWhenVideoPause());
            intent.putExtra("ext_video_speed", bundle.getVideoSpeed());
            intent.putExtra("ext_is_mute", bundle.isMute());
            if (getIntent() != null) {
                intent.putExtra("ext_video_bucket_display_name", getIntent().getStringExtra("ext_bucket_display_name"));
            }
        }
        startService(intent);
        finish();
    }

    /**
     * Type 0 and two empty strings are passed to the properties dialog.
     */
    public final void showVideoDetails(Song item) {
        if (item != null) {
            PropertiesDialogFragment.newInstance(0, item, "", "")
                    .show(getSupportFragmentManager(), "DetailDialog");
        }
    }

    /**
     * Only the dialog is shown here. Type 0 is what onWarningConfirmed checks for under
     * ext_type_warning.
     */
    public final void confirmDeleteVideo(Song item) {
        if (item != null) {
            DialogFragment dialog = WarningDialog.newInstance(
                    0, getString(R.string.title_delete_videos_warning),
                    getString(R.string.message_delete_videos_warning), null);
            dialog.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public void onWarningConfirmed(Bundle args) {
        // The song is read again from the current metadata on confirm, so whatever is playing at
        // that moment is the one deleted.
        if (args != null && args.getInt("ext_type_warning", -1) == 0) {
            if (playbackController != null) {
                Song song = MediaUtils.toSong(playbackController.getMetadata());
                if (song != null) {
                    viewModel.deleteVideo(song);
                }
            }
        }
    }

    /**
     * A saved bundle wins over the intent. From a bundle, the item and play flag are restored
     * while speed 1.0 and no mute are sent, and setupPlayer re-applies the view-model values
     * afterwards. From the intent, speed and mute are read only if present, and are also stored in
     * the view model.
     */
    public final void playFromBundle(Bundle savedInstanceState) {
        boolean playWhenReady = true;
        float speed = 1.0f;
        boolean isMute = false;
        Song song;
        if (savedInstanceState != null) {
            song = (Song) savedInstanceState.getSerializable("item_to_play");
            playWhenReady = savedInstanceState.getBoolean("ext_play_when_ready", true);
        } else if (getIntent() != null) {
            song = (Song) getIntent().getSerializableExtra("item_to_play");
            if (getIntent().hasExtra("ext_video_speed")) {
                speed = getIntent().getFloatExtra("ext_video_speed", 1.0f);
                viewModel.setPlaybackSpeed(speed);
            }
            if (getIntent().hasExtra("ext_is_mute")) {
                isMute = getIntent().getBooleanExtra("ext_is_mute", false);
                viewModel.setMuted(isMute);
            }
        } else {
            song = null;
        }
        // Nothing is sent to the service when there is no item or its path is empty.
        if (song != null && !TextUtils.isEmpty(song.getPath())) {
            Uri.parse(song.getPath());
            Intent intent = new Intent(this, VideoService.class);
            intent.putExtra("ext_action", 7);
            intent.putExtra("ext_video_path", song.getPath());
            intent.putExtra("ext_position", song.getBookmark());
            intent.putExtra("ext_play_when_ready", playWhenReady);
            intent.putExtra("ext_video_speed", speed);
            intent.putExtra("ext_is_mute", isMute);
            startService(intent);
        }
    }

    /**
     * Search launches with no saved state only record the folder. After recreation they play from
     * the saved bundle, like other launches.
     */
    public final void restoreOrPlay(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadIntentItem();
        } else {
            playFromBundle(savedInstanceState);
        }
    }

}
