/*
 * Loads an audio file, draws its waveform with a start and an end marker, plays the file or
 * previews the edit, and saves a trimmed, cut-out or duplicated copy into the media store. Loading
 * runs on two background threads: one builds the MediaPlayer used for playback, the other parses
 * the file into soundFile, and the parse result comes back to the main thread through mainHandler
 * into initWaveform. The selection is held in startPosition, endPosition and totalFrames in
 * waveform pixels; markers, text fields, buttons, keys and touches change these values and then
 * call updateDisplay, which also scrolls the view and stops playback. Previews of the middle and
 * duplicate modes play two byte ranges one after the other through completion listeners, and
 * playbackState maps the seek bar's result timeline onto whichever part is loaded. Saving turns
 * the selection into frame ranges, writes them on SaveRingtoneThread, then registers the file and
 * may offer to make it the default sound.
 */
package com.app.editor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.android.utils.base.LBaseSupportActivity;
import com.player.alooplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import unnamed.AudioFile;
import unnamed.AudioMetadata;
import unnamed.FileNameUtils;
import unnamed.KeyboardTimeUtils;
import unnamed.PreferenceHelper;
import unnamed.PreviewState;
import unnamed.TimeRangeFilter;
import unnamed.ToastUtils;

/**
 * Acts as the listener for both markers, the waveform and click events, so touch, key-step and
 * draw reports from those views come back to callbacks in this class, many of which finish by
 * calling updateDisplay.
 */
public class RingtoneEditActivity extends LBaseSupportActivity implements MarkerView.MarkerListener,
        WaveformView.WaveformListener, View.OnClickListener {
    @BindView(R.id.start_text)
    public EditText mStartText;
    @BindView(R.id.end_text)
    public EditText mEndText;
    @BindView(R.id.ll_screen_edit)
    public LinearLayout llScreenEdit;
    @BindView(R.id.rl_wave_area)
    public RelativeLayout rlWaveArea;
    @BindView(R.id.sv_control)
    public ScrollView svControl;
    @BindView(R.id.title)
    public TextView mAudioName;
    @BindView(R.id.info)
    public TextView mInfo;
    @BindView(R.id.start_marker)
    public MarkerView mStartMarker;
    @BindView(R.id.end_marker)
    public MarkerView mEndMarker;
    @BindView(R.id.waveform)
    public WaveformView mWaveformView;
    @BindView(R.id.seek)
    public SeekBar mSeekbar;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.zoom_in)
    public ImageView mZoomInButton;
    @BindView(R.id.zoom_out)
    public ImageView mZoomOutButton;

    @BindView(R.id.trim)
    public LinearLayout mTrim;
    @BindView(R.id.middle)
    public LinearLayout mMiddle;
    @BindView(R.id.duplicate)
    public LinearLayout mDuplicate;

    @BindView(R.id.time_preview)
    public TextView mTimerPreview;
    @BindView(R.id.time_current_preview)
    public TextView mTimerCurrentPreview;

    @BindView(R.id.play)
    public ImageButton mPlayButton;
    @BindView(R.id.btn_play_preview)
    public ImageButton mPlayPreview;
    @BindView(R.id.btn_save_preview)
    public ImageButton mSavePreview;

    /**
     * Display density read in setupViews; it scales the marker margins and is handed to the
     * waveform.
     */
    public float density;
    /**
     * When true, playFromFrame loads only the byte range being played; onPlayPreview sets it,
     * while loadFile and the plain play button clear it.
     */
    public boolean playSubset;
    /**
     * Stays true while the file loads; cancelling the progress dialog clears it, the load listener
     * returns it, and SoundLoadThread checks it to choose between showing the waveform and closing
     * the editor.
     */
    public boolean loading;
    /**
     * Set once a play call has prepared the player; the play methods read it as a toggle, stopping
     * instead of starting when it is already true.
     */
    public boolean playing;
    /**
     * True between a key-driven marker step (onMoveRight or onMoveLeft) and onKeyReleased or
     * onFocus; while set, onWaveformDraw does not redraw just to ease the scroll offset.
     */
    public boolean markerDragging;
    /**
     * True while a finger is on the waveform or a marker; setTargetOffset ignores requests and
     * updateDisplay skips its fling and easing steps, so the drag alone sets the offset.
     */
    public boolean scrolling;
    /**
     * Tracks whether each marker is shown, so updateDisplay changes alpha only when a marker
     * crosses the left edge of the view.
     */
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    /**
     * Time of the last progress-dialog update, used to hold those updates to one per 100 ms.
     */
    public long lastProgressTime;
    /**
     * Start time of the current waveform touch; a touch released within 300 ms counts as a tap.
     */
    public long touchTime;
    public float dragStartX;

    /**
     * Measured width of the waveform, refreshed on each draw report; half of it is used to centre
     * a position in the view.
     */
    public int viewWidth;
    /**
     * Waveform x at the view's left edge; targetOffset is where updateDisplay eases it towards,
     * one step per call.
     */
    public int scrollOffset;
    /**
     * Length of the file, while startPosition and endPosition hold the selection, all in waveform
     * pixels as produced by secondsToPixels and zooming; updateDisplay uses them directly as x
     * positions against scrollOffset.
     */
    public int totalFrames;
    public int startPosition;
    public int endPosition;
    /**
     * Window of the current play call in file milliseconds. playOffsetMillis is the file time at
     * which the loaded data begins, 0 when the whole file is loaded, and adding it to the player's
     * position gives file time.
     */
    public int playStartMillis;
    public int playEndMillis;
    public int playOffsetMillis;
    public int targetOffset;
    /**
     * Positions last written into the text fields; -1 forces syncTextTask to rewrite them on its
     * next run.
     */
    public int displayedStart;
    public int displayedEnd;
    /**
     * Remaining fling speed, lowered by 80 on each updateDisplay step until it reaches 0.
     */
    public int flingVelocity;
    /**
     * Marker positions and scroll offset at the start of a touch, so moves are computed from that
     * origin rather than by adding up per-event deltas.
     */
    public int dragStartStart;
    public int dragStartEnd;
    public int dragStartOffset;
    /**
     * Gaps of 10 dp that keep the start marker off the waveform's top edge and the end marker off
     * its bottom edge.
     */
    public int markerTopMargin;
    public int markerBottomMargin;

    public String title;
    public String fileExtension;
    public String artist;
    /**
     * Path and URI of a file picked through onActivityResult; onDestroy deletes both when the path
     * is set.
     */
    public String tempFilePath;
    public String filePath;
    public File inputFile;

    public Handler mainHandler;
    /**
     * Media-store URI of the last saved file, used when making it the default sound.
     */
    public Uri savedUri;
    public Uri tempUri;
    public AudioFile soundFile;

    public ProgressDialog progressDialog;
    public MediaPlayer mediaPlayer;
    /**
     * Shared by onPlayPreview, the seek bar, the completion listeners and updateProgress. Its
     * index is the result-timeline millisecond at which the second part of a two-part preview
     * begins, inverted marks that the second part is loaded, visible is passed on as playBacked so
     * a completion starts the second part, and enabled lets updateProgress move the seek bar.
     */
    public PreviewState playbackState;
    /**
     * Kind picked in the save dialog; it chooses the output folder, the media-store flags and what
     * happens after saving.
     */
    public int ringtoneType;
    /**
     * Set by the three mode buttons: 0 trims to the selection, 1 removes the selection, 2 repeats
     * it. It drives the preview, the result length, seek handling and the ranges written on save.
     */
    public int editMode;
    /**
     * Field whose afterTextChanged fired last; validateTextTask uses it to decide which side to
     * correct.
     */
    public EditText focusedText;
    public Handler textHandler = new Handler();
    /**
     * Runs 2 s after the last edit in either field. An emptied field is filled with the formatted
     * time of frame 0. If the selection is then inverted, the field just edited gives way: a start
     * past the end is pulled back to the end, an end before the start is pushed up to the start,
     * and a toast explains why.
     */
    public Runnable validateTextTask = () -> {
        if (TextUtils.isEmpty(mStartText.getText().toString().trim()))
            mStartText.setText(formatFrameTime(0));
        if (TextUtils.isEmpty(mEndText.getText().toString().trim()))
            mEndText.setText(formatFrameTime(0));

        if (focusedText != null) {
            if (focusedText == mStartText) {
                if (startPosition > endPosition) {
                    startPosition = endPosition;
                    mStartText.setText(formatFrameTime(startPosition));
                    // Updating the cache as well keeps syncTextTask from writing the same value
                    // again.
                    displayedStart = startPosition;
                    ToastUtils.show(R.string.msg_start_time_cannot_greater_than_end_time);
                }
            } else if (focusedText == mEndText) {
                if (startPosition > endPosition) {
                    endPosition = startPosition;
                    mEndText.setText(formatFrameTime(endPosition));
                    displayedEnd = endPosition;
                    ToastUtils.show(R.string.msg_start_time_cannot_greater_than_end_time);
                }
            }
        }
    };

    public AudioManager audioManager;
    /**
     * Only a permanent focus loss stops playback; transient losses and regained focus are ignored
     * here.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
        }
    };

    /**
     * True after the preview button and false after the plain play button; it picks which button
     * shows the stop state and whether forward and rewind are held inside the play window.
     */
    public boolean previewing = false;

    /**
     * Debounces edits to the start field: each change cancels the pending validation and schedules
     * it again 2 s later. The text is parsed as seconds into startPosition only while the field
     * has focus, so values written by syncTextTask, which skips a focused field, do not feed back;
     * text that does not parse, such as an empty field, leaves startPosition as it was.
     */
    @OnTextChanged(value = R.id.start_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged1(Editable s) {
        focusedText = mStartText;
        textHandler.removeCallbacks(validateTextTask);
        if (mStartText.hasFocus()) {
            try {
                startPosition = mWaveformView.secondsToPixels(java.lang.Double.parseDouble(mStartText.getText().toString()));
                updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
        textHandler.postDelayed(validateTextTask, 2000);
        updatePreviewTimer();
    }

    /**
     * Same debounce as the start field, with the parsed end clamped to the file length: on a 60 s
     * file, typing 75 sets endPosition to totalFrames rather than to the 75 s position.
     */
    @OnTextChanged(value = R.id.end_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged2(Editable s) {
        focusedText = mEndText;
        textHandler.removeCallbacks(validateTextTask);
        if (mEndText.hasFocus()) {
            try {
                if (totalFrames < mWaveformView.secondsToPixels(java.lang.Double.parseDouble(mEndText.getText().toString()))) {
                    endPosition = totalFrames;
                } else {
                    endPosition = mWaveformView.secondsToPixels(java.lang.Double.parseDouble(mEndText.getText().toString()));
                }
                updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
        textHandler.postDelayed(validateTextTask, 2000);
        updatePreviewTimer();
    }

    /**
     * Registered on the end-time field. Returning true consumes the touch, which happens whenever
     * playbackState is not enabled, so the field only receives touches while a preview has enabled
     * the state.
     */
    @OnTouch(R.id.end_text)
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Bound to the preview seek bar, whose touches are consumed unless a preview is playing.
        return !playbackState.isEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.editor;
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    // Initializes the state, sets up the views and starts loading the file.
    @Override
    public void initialize(Bundle icicle) {
        // The player starts out empty and is created on a background thread in loadFile; the play
        // methods return early until it exists.
        tempFilePath = null;
        tempUri = null;
        mediaPlayer = null;
        playing = false;
        // Screens pass a file path or the song's media-store URI.
        Uri data = getIntent().getData();
        // A content URI is resolved to a file path through the media store's DATA column; any
        // other URI's string form is used as the path.
        filePath = ContentResolver.SCHEME_CONTENT.equals(data.getScheme()) ? getPathFromUri(data) : data.toString();

        soundFile = null;
        markerDragging = false;
        editMode = 0;
        mainHandler = new Handler();
        playbackState = new PreviewState();
        setupViews();
        // Starts the 200 ms loop that keeps the text fields in step with the markers; it keeps
        // reposting itself until onDestroy removes it.
        mainHandler.postDelayed(syncTextTask, 200);
        loadFile();
        updatePreviewTimer();

        // The guide opens by itself only while the guide setting is off and the count returned by
        // incrementGuideCount stays below 3.
        if (!PreferenceHelper.isShowGuide(this) && PreferenceHelper.incrementGuideCount(this) < 3) {
            new GuideDialog(this, false).show();
        }
    }


    /**
     * Wires the views once per initialize. The waveform only receives a sound file here if one is
     * already loaded and the view has none; on a fresh start soundFile is still null and
     * initWaveform does this after loading.
     */
    public final void setupViews() {
        updatePlayButtons();

        setSupportActionBar(mToolbar);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // 10 dp in pixels: at density 2.0 this gives 20 px.
        markerTopMargin = (int) (10 * density);
        markerBottomMargin = (int) (10 * density);

        // Raises the zoom buttons to the top of their parent's drawing order so the waveform area
        // does not cover them.
        mZoomInButton.bringToFront();
        mZoomOutButton.bringToFront();

        // Only user drags act here; progress set by updateProgress and stopPlayback arrives with
        // fromUser false and is ignored.
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar counts whole seconds; the player and the state's index count
                    // milliseconds.
                    progress *= 1000;
                    // The side code from playbackState picks the branch below: 0 restarts the
                    // first part, 2 switches to the second part, 1 only seeks within the part
                    // already loaded.
                    int state = playbackState.resolveSide(progress);
                    switch (editMode) {
                        case 0:
                            // In trim mode the bar and the player count from the same zero, the
                            // file start during plain play or the selection start during a trim
                            // preview, so the position goes straight to seekTo.
                            mediaPlayer.seekTo(progress);
                            break;
                        case 1:
                            // Back to the first part. playing is cleared first because
                            // playRangeLoop treats a call while playing as a stop request, and
                            // visible true makes its completion start the second part. When
                            // startPosition is 0 the first part is empty and playRangeLoop goes
                            // straight to endPosition..totalFrames.
                            if (state == 0) {
                                playbackState.setInverted(false);
                                playing = false;
                                playbackState.setVisible(true);
                                playRangeLoop(playbackState.isVisible(), 0, 0, startPosition);
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            } else if (state == 1) {
                                // While the second part is loaded, player time 0 sits at index on
                                // the result timeline, so the index is subtracted: with the cut
                                // from 10 s to 25 s, result 12 s becomes 2000 ms into the part
                                // that begins at file 25 s.
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            } else if (state == 2) {
                                // Jumps to the second part, endPosition to the end of the file,
                                // loaded as its own byte range; visible false lets playback stop
                                // at its end instead of chaining again.
                                playbackState.setInverted(true);
                                playing = false;
                                playbackState.setVisible(false);
                                playRangeLoop(playbackState.isVisible(), 0, endPosition, totalFrames);
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            }
                            break;
                        case 2:
                            // Restarts the duplicate preview from its first part, 0 to
                            // endPosition, with visible true so its completion chains into
                            // startPosition..totalFrames.
                            if (state == 0) {
                                playbackState.setInverted(false);
                                playing = false;
                                playbackState.setVisible(true);
                                playRange(playbackState.isVisible(), 0, 0, endPosition);
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            } else if (state == 1) {
                                // Duplicate example: with the selection at 10 s to 25 s the index
                                // is 25000, so result 30 s seeks 5000 ms into the second part,
                                // which is file 15 s.
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            } else if (state == 2) {
                                // Switches to the second part, which replays from startPosition to
                                // the end of the file.
                                playbackState.setInverted(true);
                                playing = false;
                                playbackState.setVisible(false);
                                playRange(playbackState.isVisible(), 0, startPosition, totalFrames);
                                if (playbackState.isInverted()) {
                                    mediaPlayer.seekTo(progress - playbackState.getIndex());
                                } else {
                                    mediaPlayer.seekTo(progress);
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        updatePlayButtons();
        mWaveformView.setListener(this);

        // Resetting the cache to -1 makes syncTextTask rewrite both fields on its next run.
        totalFrames = 0;
        displayedStart = -1;
        displayedEnd = -1;
        if (soundFile != null && !mWaveformView.hasSoundFile()) {
            mWaveformView.setSoundFile(soundFile);
            mWaveformView.applyDensity(density);
            totalFrames = mWaveformView.getMaxPosition();

        }
        mStartMarker.setListener(this);
        mStartMarker.setAlpha(255);
        mStartMarker.setFocusable(true);
        mStartMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        mEndMarker.setListener(this);
        mEndMarker.setAlpha(255);
        mEndMarker.setFocusable(true);
        mEndMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        updateDisplay();
    }

    /**
     * Starts a preview of the current mode's result once audio focus is granted. A running plain
     * play is stopped first; a running preview is not, so the play call below still sees playing
     * and stops it, which makes this button a toggle. For a 10 s to 25 s selection in a 60 s file,
     * trim plays file 10 to 25 s, middle plays 0 to 10 s then 25 to 60 s, and duplicate plays 0 to
     * 25 s then 10 to 60 s.
     */
    @OnClick
    public void onPlayPreview(View view) {
        if (requestAudioFocus()) {
            if (playing && !previewing) {
                stopPlayback();
            }
            playSubset = true;
            previewing = true;
            switch (editMode) {
                case 0:
                    // visible false lets updateDisplay stop the trim preview once playback reaches
                    // endPosition.
                    playbackState.setIndex(mWaveformView.pixelsToMillisecs(startPosition));
                    playbackState.setVisible(false);
                    playFromFrame(startPosition);
                    break;
                case 1:
                    int loopCountStart = mWaveformView.pixelsToMillisecs(totalFrames)
                            - (mWaveformView.pixelsToMillisecs(endPosition) - mWaveformView.pixelsToMillisecs(startPosition));
                    // The index is the time of startPosition, which is also where the second part
                    // begins on the result timeline, because the first part runs from 0 to
                    // startPosition.
                    playbackState.setIndex(mWaveformView.pixelsToMillisecs(startPosition));
                    playbackState.setVisible(true);
                    playRangeLoop(playbackState.isVisible(), loopCountStart, 0, startPosition);
                    break;
                case 2:
                    int loopCountEnd = mWaveformView.pixelsToMillisecs(totalFrames)
                            + (mWaveformView.pixelsToMillisecs(endPosition) - mWaveformView.pixelsToMillisecs(startPosition));
                    // For duplicate the first part runs from 0 to endPosition, so the second part
                    // begins on the result timeline at endPosition's time.
                    playbackState.setIndex(mWaveformView.pixelsToMillisecs(endPosition));
                    playbackState.setVisible(true);
                    playRange(playbackState.isVisible(), loopCountEnd, 0, endPosition);
                    break;
                default:
                    playFromFrame(startPosition);
                    break;
            }
        }
    }

    /**
     * Each mode button highlights itself, refreshes the result length and stops any playback, so a
     * preview never keeps playing in the old mode. Trim also warns when the selection is empty.
     */
    @OnClick
    public void onTrim(View view) {
        editMode = 0;
        updateEditModeBackground();

        if (startPosition == endPosition)
            ToastUtils.show(R.string.lbl_start_time_equal_end_time);

        // While a preview plays, updatePreviewTimer skips its work; stopPlayback then resets the
        // button and runs it again through updatePlayButtons, so the length shown matches the new
        // mode.
        updatePreviewTimer();
        stopPlayback();
    }


    @OnClick
    public void onMiddle(View view) {
        editMode = 1;
        updateEditModeBackground();
        updatePreviewTimer();
        stopPlayback();
    }

    @OnClick
    public void onDuplicate(View view) {
        editMode = 2;
        updateEditModeBackground();
        updatePreviewTimer();
        stopPlayback();
    }

    /**
     * Clears all three backgrounds, then highlights the current mode; an unknown mode highlights
     * trim.
     */
    public final void updateEditModeBackground() {
        mTrim.setBackgroundResource(R.drawable.bg_kind_light_editor);
        mMiddle.setBackgroundResource(R.drawable.bg_kind_light_editor);
        mDuplicate.setBackgroundResource(R.drawable.bg_kind_light_editor);
        switch (editMode) {
            case 0:
                mTrim.setBackgroundResource(R.drawable.bg_kind_editor);
                break;
            case 1:
                mMiddle.setBackgroundResource(R.drawable.bg_kind_editor);
                break;
            case 2:
                mDuplicate.setBackgroundResource(R.drawable.bg_kind_editor);
                break;
            default:
                mTrim.setBackgroundResource(R.drawable.bg_kind_editor);
                break;
        }
    }

    /**
     * Zooming rescales the waveform's coordinates, so the selection, length and offset are read
     * back from the view; targetOffset is set equal to scrollOffset so no easing jump follows.
     */
    @OnClick(R.id.zoom_in)
    public void startZoomIn(View view) {
        mWaveformView.zoomIn();
        startPosition = mWaveformView.getStart();
        endPosition = mWaveformView.getEnd();
        totalFrames = mWaveformView.getMaxPosition();
        scrollOffset = mWaveformView.getOffset();
        targetOffset = scrollOffset;
        updateZoomButtons();
        updateDisplay();
    }

    @OnClick(R.id.zoom_out)
    public void startZoomOut(View view) {
        mWaveformView.zoomOut();
        startPosition = mWaveformView.getStart();
        endPosition = mWaveformView.getEnd();
        totalFrames = mWaveformView.getMaxPosition();
        scrollOffset = mWaveformView.getOffset();
        targetOffset = scrollOffset;
        updateZoomButtons();
        updateDisplay();
    }

    /**
     * Enables each zoom button only while the waveform can still zoom that way.
     */
    public final void updateZoomButtons() {
        mZoomInButton.setEnabled(mWaveformView.canZoomIn());
        mZoomOutButton.setEnabled(mWaveformView.canZoomOut());
    }

    /**
     * Ends a key-driven marker move, so onWaveformDraw may again ease the scroll offset.
     */
    @Override
    public void onKeyReleased() {
        markerDragging = false;
        updateDisplay();
    }

    /**
     * Space plays from the start marker as a plain play: with the state disabled, updateProgress
     * leaves the seek bar alone. A second press stops it, because playFromFrame toggles.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            playbackState.setEnabled(false);
            playFromFrame(startPosition);
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * Shows the length of the edited result and sets the seek bar's range in whole seconds. It
     * does nothing while the preview button's description reads stop, so a running preview keeps
     * its range. With a 60 s file and a 10 s to 25 s selection the lengths are 15 s for trim, 60 -
     * 15 = 45 s for middle and 60 + 15 = 75 s for duplicate.
     */
    public final void updatePreviewTimer() {
        if (mPlayPreview.getContentDescription() != null && !mPlayPreview.getContentDescription().equals(getString(R.string.abc_stop))) {
            String s = "00:00";
            switch (editMode) {
                case 0:
                    s = formatFrameTime(endPosition - startPosition);
                    break;
                case 1:
                    s = formatFrameTime(totalFrames - (endPosition - startPosition));
                    break;
                case 2:
                    int mLoopCountEnd = totalFrames + (endPosition - startPosition);
                    s = formatFrameTime(mLoopCountEnd);
                    break;
            }
            mTimerPreview.setText(s);

            try {
                // The text is seconds such as "45.00", truncated to 45. Before the waveform is
                // initialized formatFrameTime returns an empty string, parsing it throws, and the
                // catch leaves the bar's range unchanged.
                mSeekbar.setMax((int) java.lang.Double.parseDouble(s));
            } catch (java.lang.Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the marker positions into the text fields every 200 ms, skipping a field that has
     * focus so typing is not overwritten, and writing only when the position differs from the
     * value last written.
     */
    public Runnable syncTextTask = () -> {
        if (startPosition != displayedStart && !mStartText.hasFocus()) {
            mStartText.setText(formatFrameTime(startPosition));
            displayedStart = startPosition;
        }
        if (endPosition != displayedEnd && !mEndText.hasFocus()) {
            mEndText.setText(formatFrameTime(endPosition));
            displayedEnd = endPosition;
        }
        mainHandler.postDelayed(this.syncTextTask, 200);
    };

    /**
     * Pauses rather than releases the player, so the same instance stays available to the next
     * play call. It then resets the seek bar, the elapsed label, the preview state's index and
     * flags and the waveform's playback mark, clears playing and refreshes the buttons, which in
     * turn refreshes the result length.
     */
    public final synchronized void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        mSeekbar.setProgress(0);
        mTimerCurrentPreview.setText("0.00");

        playbackState.setIndex(0);
        playbackState.setInverted(false);
        playbackState.setEnabled(false);

        mWaveformView.setPlayback(-1);
        playing = false;
        updatePlayButtons();
    }

    /**
     * Plays from startFrame in waveform pixels, or stops if something is already playing; nothing
     * happens until the loading thread has created the player. Where startFrame lies sets the end:
     * before the selection it plays up to startPosition, past the selection up to the file end,
     * inside it up to endPosition. Any exception shows an alert whose OK button closes the editor.
     */
    public final synchronized void playFromFrame(int startFrame) {
        if (playing) {
            stopPlayback();
            return;
        }
        if (mediaPlayer == null)
            return;

        try {
            // The byte offsets for a subset come from the frame values.
            playStartMillis = mWaveformView.pixelsToMillisecs(startFrame);
            // With the selection at 10 s to 25 s, a start at 4 s plays 4 to 10 s, at 30 s plays 30
            // s to the end, and at 12 s plays 12 to 25 s.
            if (startFrame < startPosition)
                playEndMillis = mWaveformView.pixelsToMillisecs(startPosition);
            else if (startFrame > endPosition)
                playEndMillis = mWaveformView.pixelsToMillisecs(totalFrames);
            else
                playEndMillis = mWaveformView.pixelsToMillisecs(endPosition);
            playOffsetMillis = 0;

            // Milliseconds become seconds for secondsToFrames, and each frame index then gives a
            // byte offset into the file, so 12500 ms is looked up as 12.5 s.
            int startFrameIndex = mWaveformView.secondsToFrames(playStartMillis * 0.001d);
            int endFrameIndex = mWaveformView.secondsToFrames(playEndMillis * 0.001d);

            int startByteOffset = soundFile.getFrameOffset(startFrameIndex);
            int endByteOffset = soundFile.getFrameOffset(endFrameIndex);

            // Plain play loads the whole file, so the seek bar spans its whole length in seconds. A
            // preview instead loads only the byte range between the two offsets.
            if (!playSubset) {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                mediaPlayer.prepare();
                playOffsetMillis = 0;
                mSeekbar.setMax(mediaPlayer.getDuration() / 1000);
                updateProgress();
            } else if (playSubset) {
                // A byte range is loaded only when both offsets are valid and the range is not
                // empty; the length passed is the byte count between the two offsets.
                if (startByteOffset >= 0 && endByteOffset >= 0) {
                    if (endByteOffset > startByteOffset) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            setRangeDataSource(startByteOffset, endByteOffset - startByteOffset);
                            mediaPlayer.prepare();
                            // Player position 0 now corresponds to playStartMillis, so the seekTo
                            // below is skipped.
                            playOffsetMillis = playStartMillis;

                        } catch (java.lang.Exception e) {
                            // If the byte range cannot be prepared, the whole file is loaded
                            // instead, and playOffsetMillis 0 makes the seek below jump to
                            // playStartMillis.
                            System.out.println("Exception trying to play file subset");
                            mediaPlayer.reset();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                            mediaPlayer.prepare();
                            playOffsetMillis = 0;
                        }
                    }
                }
            }

            // Only previews enable the state, which lets updateProgress drive the seek bar.
            if (previewing) {
                playbackState.setEnabled(true);
            }

            playing = true;

            // A byte range already begins at playStartMillis, so seeking is needed only when the
            // whole file was loaded; a range starting at file time 0 also lands here, where
            // seeking to 0 changes nothing.
            if (playOffsetMillis == 0)
                mediaPlayer.seekTo(playStartMillis);

            if (requestAudioFocus()) {
                mediaPlayer.start();
            }

            // A finished plain play or trim preview simply stops; there is no second part to
            // chain.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public synchronized void onCompletion(MediaPlayer arg0) {
                    stopPlayback();
                }
            });

            // updateProgress starts the seek bar's 100 ms polling loop.
            updateDisplay();
            updatePlayButtons();
            updateProgress();
        } catch (Exception e) {
            showErrorResAlert(e, R.string.play_error);
        }
    }

    /**
     * Previews the duplicate result: first 0..end, then, from the completion listener,
     * startPosition..totalFrames. The second call passes playBacked as false, so it loads its own
     * range and is stopped by updateDisplay() at its end.
     */
    public final synchronized void playRange(final boolean playBacked, int startOffSet, int start, int end) {
        // A call while playing is the toggle's stop path; the completion listener clears playing
        // before calling again so this branch does not fire there.
        if (playing) {
            stopPlayback();
            return;
        }
        if (mediaPlayer == null)
            return;

        try {
            // With an empty selection the duplicate result is the whole file, so it plays 0 to
            // totalFrames once, with playBacked false so no second part follows.
            if (playBacked && endPosition == startPosition) {
                playing = false;
                playRange(false, startOffSet, 0, totalFrames);
                return;
            }

            playStartMillis = mWaveformView.pixelsToMillisecs(start);
            playEndMillis = mWaveformView.pixelsToMillisecs(end);
            playOffsetMillis = 0;

            int startFrameIndex = mWaveformView.secondsToFrames(playStartMillis * 0.001d);
            int endFrameIndex = mWaveformView.secondsToFrames(playEndMillis * 0.001d);

            int startByteOffset = soundFile.getFrameOffset(startFrameIndex);
            int endByteOffset = soundFile.getFrameOffset(endFrameIndex);

            if (startByteOffset >= 0 && endByteOffset >= 0) {
                try {
                    // Unlike playFromFrame, the player is released and rebuilt for each part, and
                    // the new instance gets the completion listener set below.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(false);
                    setRangeDataSource(startByteOffset, endByteOffset - startByteOffset);
                    mediaPlayer.prepare();
                    playOffsetMillis = playStartMillis;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Exception trying to play file subset");
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playOffsetMillis = 0;
                }
            }

            if (previewing) {
                playbackState.setEnabled(true);
            }

            playing = true;

            if (playOffsetMillis == 0) {
                mediaPlayer.seekTo(playStartMillis);
            }

            if (requestAudioFocus()) {
                mediaPlayer.start();
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public synchronized void onCompletion(MediaPlayer arg0) {
                    // playBacked is fixed per call: true for the first part, so its completion
                    // marks the state inverted for the seek bar and progress mapping and loads the
                    // second part.
                    if (playBacked) {
                        playbackState.setInverted(true);
                        playing = false;
                        playbackState.setVisible(false);
                        playRange(playbackState.isVisible(), 0, startPosition, totalFrames);
                        return;
                    }
                    stopPlayback();
                }
            });

            updateDisplay();
            updatePlayButtons();
            updateProgress();
        } catch (Exception e) {
            showErrorResAlert(e, R.string.play_error);
        }
    }

    /**
     * Previews the middle-cut result in the same two steps as playRange: first start to end with
     * playBacked true, then, from the completion listener, endPosition to totalFrames with
     * playBacked false, which updateDisplay stops at its end. When start equals startPosition the
     * first part would be empty, so the call goes straight to the second part.
     */
    public final synchronized void playRangeLoop(final boolean playBacked, int startOffSet, int start, int end) {
        if (playing) {
            stopPlayback();
            return;
        }
        if (mediaPlayer == null)
            return;

        try {
            if (playBacked && start == startPosition) {
                playing = false;
                playRangeLoop(false, startOffSet, endPosition, totalFrames);
                return;
            }

            playStartMillis = mWaveformView.pixelsToMillisecs(start);
            playEndMillis = mWaveformView.pixelsToMillisecs(end);
            playOffsetMillis = 0;

            int startFrameIndex = mWaveformView.secondsToFrames(playStartMillis * 0.001d);
            int endFrameIndex = mWaveformView.secondsToFrames(playEndMillis * 0.001d);

            int startByteOffset = soundFile.getFrameOffset(startFrameIndex);
            int endByteOffset = soundFile.getFrameOffset(endFrameIndex);

            if (startByteOffset >= 0 && endByteOffset >= 0) {
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    setRangeDataSource(startByteOffset, endByteOffset - startByteOffset);
                    mediaPlayer.prepare();
                    playOffsetMillis = playStartMillis;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Exception trying to play file subset");
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playOffsetMillis = 0;
                }
            }

            if (previewing) {
                playbackState.setEnabled(true);
            }

            playing = true;

            if (playOffsetMillis == 0) {
                mediaPlayer.seekTo(playStartMillis);
            }

            if (requestAudioFocus()) {
                mediaPlayer.start();
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public synchronized void onCompletion(MediaPlayer arg0) {
                    if (playBacked) {
                        playbackState.setInverted(true);
                        playing = false;
                        playbackState.setVisible(false);
                        playRangeLoop(playbackState.isVisible(), 0, endPosition, totalFrames);
                        return;
                    }
                    stopPlayback();
                }
            });

            updateDisplay();
            updatePlayButtons();
            updateProgress();
        } catch (Exception e) {
            showErrorResAlert(e, R.string.play_error);
        }
    }

    /**
     * Looks the audio service up once and keeps it for focus requests and for onDestroy.
     */
    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Requests lasting focus on the music stream; returns true only when it is granted, and
     * callers start playback only then.
     */
    public final boolean requestAudioFocus() {
        AudioManager am = getAudioManager();
        int result = am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Hands the player a byte range of the file: offset is the first byte and length the count,
     * both from the frame offsets. The stream is closed in finally whether or not setDataSource
     * throws, so a failure still reaches the caller's whole-file fallback with the stream closed.
     */
    private void setRangeDataSource(int offset, int length) throws IOException {
        FileInputStream stream = new FileInputStream(inputFile.getAbsolutePath());
        try {
            mediaPlayer.setDataSource(stream.getFD(), offset, length);
        } finally {
            stream.close();
        }
    }

    /**
     * Reports an error the editor cannot continue from: the dialog cannot be dismissed with back,
     * and OK returns RESULT_CANCELED and closes the activity.
     */
    public final void showFailureAlert(CharSequence message) {
        new AlertDialog.Builder(RingtoneEditActivity.this)
                .setTitle(R.string.alert_title_failure)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        })
                .setCancelable(false)
                .show();
    }

    /**
     * A null exception means success: the title says so and the result set earlier is kept;
     * otherwise the result becomes RESULT_CANCELED. Either way OK closes the activity.
     */
    public final void showErrorAlert(Exception e, CharSequence message) {
        CharSequence title;
        if (e != null) {
            title = getString(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            title = getString(R.string.message_success);
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            finish();
                        })
                .setCancelable(false)
                .show();
    }

    public final void showErrorResAlert(Exception e, @StringRes int messageId) {
        showErrorAlert(e, getString(messageId));
    }

    /**
     * Runs on the main thread once SoundLoadThread has parsed the file. It gives the waveform its
     * data, reads the length back in pixels, clears the cached text values and scroll state, and
     * places the default selection.
     */
    public final void initWaveform() {
        mWaveformView.setSoundFile(soundFile);
        mWaveformView.applyDensity(density);
        totalFrames = mWaveformView.getMaxPosition();

        displayedEnd = -1;
        displayedStart = -1;
        scrolling = false;
        scrollOffset = 0;
        targetOffset = 0;
        flingVelocity = 0;

        // The default selection is 0 to 15 s; on a 10 s file the end is clamped to totalFrames, so
        // the whole file is selected.
        resetDefaultPositions();
        if (endPosition > totalFrames)
            endPosition = totalFrames;

        // Summary shown under the title: the format name followed by values such as 44100 Hz, 128
        // kbps and the length in seconds; updateDisplay copies it into mInfo.
        CharSequence info = soundFile.getFormatName()
                + ", " + (soundFile.getSampleRate()) + " Hz, "
                + (soundFile.getAverageBitrate()) + " kbps, "
                + formatFrameTime(totalFrames) + " " + getString(R.string.time_seconds);
        infoText = info.toString();

        updateDisplay();
    }

    /**
     * Returns the text from the last dot, keeping the dot, so "song.mp3" gives ".mp3" and
     * "a.b.ogg" gives ".ogg"; with no dot it returns ".null". The result is appended to output
     * file names.
     */
    public final String getExtension(String path) {
        if (path.contains(".")) {
            return path.substring(path.lastIndexOf('.'), path.length());
        }

        return ".null";
    }

    /**
     * Reads the title and artist, shows a cancellable progress dialog and starts two threads: one
     * creates and prepares the MediaPlayer used for playback, the other parses the file into
     * soundFile for the waveform and for saving. The parse thread hands over to initWaveform on
     * mainHandler; the player thread sets the text field limits from its prepared listener and
     * posts an alert on failure.
     */
    public final void loadFile() {
        inputFile = new File(filePath);
        fileExtension = getExtension(filePath);

        AudioMetadata metadataRetriever = new AudioMetadata(this, filePath);
        title = metadataRetriever.title;
        artist = metadataRetriever.artist;

        String titleLabel = title;
        // The artist is appended only when present, giving "Title - Artist".
        if (artist != null && artist.length() > 0) {
            titleLabel = title + " - " + artist;
        }
        setTitle(titleLabel);

        lastProgressTime = System.currentTimeMillis();
        loading = true;
        progressDialog = new ProgressDialog(RingtoneEditActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(dialog -> loading = false);
        progressDialog.show();
        // Plain play of the whole file is the default until a preview is requested.
        playSubset = false;
        new Thread() {
            public void run() {
                System.out.println("Seek test done, creating media player.");
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The fields hold seconds; the player's duration is in milliseconds.
                            mStartText.setFilters(new InputFilter[]{new TimeRangeFilter(0.0, mp.getDuration() / 1000.0)});
                            mEndText.setFilters(new InputFilter[]{new TimeRangeFilter(0.0, mp.getDuration() / 1000.0)});
                        }
                    });
                    mediaPlayer.prepare();
                } catch (final IOException e) {
                    // The alert is posted to mainHandler so the dialog is built on the main
                    // thread.
                    mainHandler.post(() -> {
                        showFailureAlert(getString(R.string.read_error));
                    });
                }
            }
        }.start();
        // The listener updates the dialog at most once every 100 ms and returns loading, so after
        // the dialog is cancelled the loader gets false back. With the dialog's default maximum of
        // 100, a fraction of 0.42 shows 42.
        new SoundLoadThread(fraction -> {
            long now = System.currentTimeMillis();
            if (now - lastProgressTime > 100) {
                progressDialog.setProgress(
                        (int) (progressDialog.getMax() * fraction));
                lastProgressTime = now;
            }
            return loading;
        }).start();
    }

    /**
     * Ends the editor reporting success; used after a save completes and after the default-sound
     * steps.
     */
    public final void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Stops playback, then asks for a name and a kind. The dialog answers with the Message built
     * here: arg1 holds the kind and obj the name, and the handler, created on the calling main
     * thread, stores the kind before saving so uniqueOutputPath and registerSavedFile see it.
     */
    public final void showSaveDialog() {
        if (playing) {
            stopPlayback();
        }
        new FileSaveDialog(this, title,
                Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message response) {
                        ringtoneType = response.arg1;
                        saveWithName((CharSequence) response.obj);
                    }
                })).show();
    }


    /**
     * Request 2 ends the editor with success. Requests 9991 and 9992 come back from the
     * write-settings screen opened after a save; if the permission is now granted, the saved file
     * becomes the default ringtone or notification, otherwise a toast says it was denied. Any
     * other request is treated as a file pick: a returned URI is loaded as a temporary file that
     * onDestroy deletes, and a cancelled pick closes the editor.
     */
    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);

        switch (request) {
            case 2:
                finishWithResult();
                break;
            case 9991:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(this)) {
                        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, savedUri);
                        ToastUtils.show(R.string.default_ringtone_success_message);
                        finishWithResult();
                    } else {
                        ToastUtils.show(R.string.lbl_alert_write_settings_has_been_denied);
                    }
                }
                break;
            case 9992:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(this)) {
                        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, savedUri);
                        ToastUtils.show(R.string.default_ringtone_success_message);
                        finishWithResult();
                    } else {
                        ToastUtils.show(R.string.lbl_alert_write_settings_has_been_denied);
                    }
                }
                break;
            default:
                if (response == RESULT_OK && data != null) {
                    tempUri = data.getData();
                    tempFilePath = getPathFromUri(tempUri);
                    filePath = tempFilePath;
                    loadFile();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row for the URI; an empty result gives null, and a cursor
     * without that column makes getColumnIndexOrThrow throw.
     */
    public final String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, "", null, null);

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();

        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        cursor.close();
        return path;
    }

    /**
     * Posted by updateProgress to call it again, forming its 100 ms polling loop; onDestroy
     * removes it.
     */
    public Runnable progressTask = () -> {
        updateProgress();
    };

    public Handler playbackHandler = new Handler();

    /**
     * Moves the seek bar and the elapsed label during a preview, then schedules itself again in
     * 100 ms whether or not anything was shown. While the second part of a two-part preview is
     * loaded, the index is added to map the player's position back to the result: index 10000 and
     * player position 2500 give 12500 ms.
     */
    public final void updateProgress() {
        if (mediaPlayer != null && mediaPlayer.isPlaying() && playbackState.isEnabled()) {
            int offset = playbackState.isInverted()
                    ? mediaPlayer.getCurrentPosition() + playbackState.getIndex()
                    : mediaPlayer.getCurrentPosition();

            // Integer division drops the milliseconds, so 12500 shows as 12 and the bar and label
            // move in whole seconds.
            offset = offset / 1000;
            String value = formatSeconds(offset);
            mSeekbar.setProgress(offset);
            mTimerCurrentPreview.setText(value);
        }

        playbackHandler.postDelayed(progressTask, 100);
    }

    /**
     * Summary text from initWaveform, empty until the file is parsed.
     */
    public String infoText = "";

    /**
     * Called after position changes and on draw reports while something moves. It follows playback
     * with the playback mark and scroll target, stops playback at the window end, advances a fling
     * or eases the scroll offset by one step, passes the selection to the waveform, and lays out
     * both markers.
     */
    public final synchronized void updateDisplay() {
        if (playing) {
            // When only a byte range of the file was loaded, the player's position starts at zero
            // at playStartMillis, so adding the offset gives the absolute position in the file.
            int now = mediaPlayer.getCurrentPosition() + playOffsetMillis;
            int frames = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(frames);
            // Aiming the offset half a view width left of the playback mark keeps the mark centred
            // while playing; setTargetOffset ignores this during a drag.
            setTargetOffset(frames - viewWidth / 2);
            // While playbackState is visible, the first part of a two-part preview is playing, and
            // the completion listener ends it instead of this check. Only the last part, or a
            // plain play, is stopped here at playEndMillis.
            if (now >= playEndMillis && !playbackState.isVisible())
                stopPlayback();
        }

        // Fling and easing are skipped while a finger scrolls, because onWaveformTouchMove then
        // sets the offset directly.
        if (!scrolling) {
            // A fling moves a thirtieth of its speed per step and loses 80 each time: from 400 the
            // steps are 13, 10, 8, 5 and 2 pixels, 38 in all, before the speed reaches 0.
            if (flingVelocity != 0) {

                int offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                scrollOffset += offsetDelta;
                // The end clamp runs before the zero clamp, so for a file shorter than half the
                // view the offset ends at 0 rather than going negative.
                if (scrollOffset + viewWidth / 2 > totalFrames) {
                    scrollOffset = totalFrames - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                // Keeping the target at the current offset stops the easing branch from pulling
                // the view back once the fling ends.
                targetOffset = scrollOffset;
            } else {
                // Without a fling the offset moves a tenth of the remaining distance towards
                // targetOffset, and at least one pixel: 250 away it moves 25, then 22, and so on,
                // finishing in single steps.
                int offsetDelta = targetOffset - scrollOffset;

                if (offsetDelta > 10) {
                    offsetDelta /= 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta /= 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                } else {
                    offsetDelta = 0;
                }
                scrollOffset += offsetDelta;
            }
        }

        // The waveform takes the selection and scroll from these values, and invalidate asks it to
        // redraw with them.
        mWaveformView.setParameters(startPosition, endPosition, scrollOffset);
        mWaveformView.invalidate();

        // Content descriptions carry each marker's time for accessibility services.
        mStartMarker.setContentDescription(getString(R.string.start_marker) + " " + formatFrameTime(startPosition));
        mEndMarker.setContentDescription(getString(R.string.end_marker) + " " + formatFrameTime(endPosition));

        // The marker's x is its position relative to the view's left edge, less half its width to
        // centre it: startPosition 500, scrollOffset 300 and width 40 give 180.
        int startX = startPosition - scrollOffset - mStartMarker.getWidth() / 2;
        // A marker still partly on screen is shown, with showing posted to mainHandler; a marker
        // fully off the left edge is hidden at once and its margin pinned to 0.
        if (startX + mStartMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        startMarkerVisible = true;
                        mStartMarker.setAlpha(1f);
                    }
                };
                mainHandler.postDelayed(r, 0);
            }
        } else {
            if (startMarkerVisible) {
                mStartMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }

        int endX = endPosition - scrollOffset - mEndMarker.getWidth() / 2;
        if (endX + mEndMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        endMarkerVisible = true;
                        mEndMarker.setAlpha(1f);
                    }
                };
                mainHandler.postDelayed(r, 0);
            }
        } else {
            if (endMarkerVisible) {
                mEndMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(startX,
                markerTopMargin,
                -mStartMarker.getWidth(),
                -mStartMarker.getHeight());
        mStartMarker.setLayoutParams(params);

        RelativeLayout.LayoutParams endPosParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The end marker sits along the bottom: its top margin is the waveform's measured height
        // less its own height and the bottom gap.
        endPosParams.setMargins(endX,
                mWaveformView.getMeasuredHeight() - mEndMarker.getHeight() - markerBottomMargin,
                -mStartMarker.getWidth(),
                -mStartMarker.getHeight());
        mEndMarker.setLayoutParams(endPosParams);

        // The action bar only gets the up arrow; the file name and info text go into the views
        // below it and are refreshed on each call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            try {
                mAudioName.setText(FileNameUtils.getFileName(filePath));
                mInfo.setText(infoText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the button that started playback switches to its stop look. On stop both return to
     * play, and the result length is refreshed, which updatePreviewTimer now allows because the
     * preview button no longer reads stop.
     */
    public final void updatePlayButtons() {
        // Set the play and stop image
        if (playing) {
            if (previewing) {
                mPlayPreview.setImageResource(R.drawable.ic_pause_result);
                mPlayPreview.setContentDescription(getString(R.string.abc_stop));
            } else {
                mPlayButton.setBackgroundResource(R.drawable.btn_pause_selector);
                mPlayButton.setContentDescription(getString(R.string.abc_stop));
            }
        } else {
            mPlayPreview.setImageResource(R.drawable.ic_play_result);
            mPlayButton.setBackgroundResource(R.drawable.btn_play_selector);
            mPlayPreview.setContentDescription(getString(R.string.play));
            mPlayButton.setContentDescription(getString(R.string.play));
            updatePreviewTimer();
        }
    }

    /**
     * Ignored while a finger scrolls. Clamps so the view's centre never passes the file end and
     * the offset never goes below 0: with viewWidth 1000 and totalFrames 3000 the largest target
     * is 2500, and with totalFrames 300 it becomes 0.
     */
    public final void setTargetOffset(int targetOffset) {
        if (!scrolling) {
            this.targetOffset = targetOffset;
            if (this.targetOffset + viewWidth / 2 > totalFrames)
                this.targetOffset = totalFrames - viewWidth / 2;
            if (this.targetOffset < 0)
                this.targetOffset = 0;
        }
    }

    /**
     * Holds a position within 0..totalFrames, the range marker drags and scroll drags are kept in.
     */
    public final int clampToTotalFrames(int offset) {
        if (offset < 0) {
            return 0;
        }
        return offset > totalFrames ? totalFrames : offset;
    }

    /**
     * Default selection of the first 15 seconds; initWaveform clamps the end for shorter files.
     */
    public final void resetDefaultPositions() {
        startPosition = mWaveformView.secondsToPixels(0.0);
        endPosition = mWaveformView.secondsToPixels(15.0);
    }

    /**
     * Aims the view so the start marker sits in the middle, then updates; easing carries the view
     * there over the following redraws.
     */
    public final void scrollToStartMarker() {
        int startPos = startPosition;
        scrollAndUpdate(startPos - viewWidth / 2);
    }

    public final void scrollToEndMarker() {
        int endPos = endPosition;
        scrollAndUpdate(endPos - viewWidth / 2);
    }

    /**
     * setTargetOffset ignores the target while scrolling, so a call during a drag only redraws.
     */
    public final void scrollAndUpdate(int offset) {
        setTargetOffset(offset);
        updateDisplay();
    }

    /**
     * Begins a waveform drag: records where and when it started and cancels any fling so the
     * finger takes over.
     */
    @Override
    public void onWaveformTouchStart(float x) {
        scrolling = true;
        dragStartX = x;
        dragStartOffset = scrollOffset;
        flingVelocity = 0;
        touchTime = System.currentTimeMillis();
    }

    /**
     * Hands the release speed to updateDisplay's fling branch. The sign is flipped because
     * dragging right lowers the offset in onWaveformTouchMove, so a rightward fling has to move
     * towards lower offsets as well.
     */
    @Override
    public void onWaveformFling(float velocity) {
        scrolling = false;
        targetOffset = scrollOffset;
        int offsetDelta = (int) -velocity;
        flingVelocity = offsetDelta;
        updateDisplay();
    }

    /**
     * The offset follows the finger from where the drag began: dragStartOffset 200, start x 500
     * and current x 420 give 280, clamped to the file length.
     */
    @Override
    public void onWaveformTouchMove(float x) {
        scrollOffset = clampToTotalFrames((int) (dragStartOffset + (dragStartX - x)));
        updateDisplay();
    }

    /**
     * A touch released within 300 ms counts as a tap at dragStartX. During playback a tap outside
     * the play window stops it and a tap inside seeks there; when nothing plays it starts playback
     * from the tapped point.
     */
    @Override
    public void onWaveformTouchEnd() {
        scrolling = false;
        targetOffset = scrollOffset;

        long now = System.currentTimeMillis();
        long dt = now - touchTime;
        if (dt < 300) {
            if (playing) {
                int offset = (int) (dragStartX + scrollOffset);
                // Outside the current play window the tap stops playback. Inside it, the position
                // is made relative to a loaded subset by subtracting playOffsetMillis.
                int millis = mWaveformView.pixelsToMillisecs(offset);

                // With a byte range loaded from 10000 ms, a tap at 12500 ms seeks the player to
                // 2500.
                if (millis < playStartMillis || millis >= playEndMillis)
                    stopPlayback();
                else
                    mediaPlayer.seekTo(millis - playOffsetMillis);
            } else {
                // Disabling the state keeps updateProgress from moving the seek bar during this
                // play.
                playbackState.setEnabled(false);
                playFromFrame((int) (dragStartX + scrollOffset));
            }
        }
    }

    /**
     * Runs on each draw report from the waveform: refreshes viewWidth and calls updateDisplay
     * again while the offset is still easing (unless a marker is being moved by keys), while
     * playing, or during a fling, so further steps happen only while something moves.
     */
    @Override
    public void onWaveformDraw() {
        viewWidth = mWaveformView.getMeasuredWidth();
        if (targetOffset != scrollOffset && !markerDragging)
            updateDisplay();
        else if (playing)
            updateDisplay();
        else if (flingVelocity != 0)
            updateDisplay();
    }

    /**
     * When a marker gains focus, the view eases towards centring it; the extra updateDisplay 100
     * ms later keeps that easing going.
     */
    @Override
    public void onFocus(MarkerView markerView) {
        markerDragging = false;
        if (markerView == mStartMarker) {
            setOffsetToStartMarker();
        } else {
            setOffsetToEndMarker();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDisplay();
            }
        }, 100);
    }

    /**
     * After a marker drag the view re-centres on that marker.
     */
    @Override
    public void onTouchEnd(MarkerView markerView) {
        scrolling = false;
        if (markerView == mStartMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    /**
     * Starts a marker drag from the saved positions and hides the soft keyboard that the time
     * fields may have opened.
     */
    @Override
    public void onTouchStart(MarkerView markerView, float x) {
        scrolling = true;
        dragStartX = x;
        dragStartStart = startPosition;
        dragStartEnd = endPosition;
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(markerView.getWindowToken(), 0);
    }

    /**
     * Dragging the start marker shifts the whole selection, each end clamped on its own, so at the
     * file end the selection shortens: start 100, end 400, totalFrames 420 and a drag of +50 give
     * 150 and 420. Dragging the end marker moves only the end, never below the start.
     */
    @Override
    public void onTouchMove(MarkerView markerView, float x) {
        float delta = x - dragStartX;

        if (markerView == mStartMarker) {
            startPosition = clampToTotalFrames((int) (dragStartStart + delta));
            endPosition = clampToTotalFrames((int) (dragStartEnd + delta));
        } else {
            endPosition = clampToTotalFrames((int) (dragStartEnd + delta));
            if (endPosition < startPosition)
                endPosition = startPosition;
        }

        updateDisplay();
    }


    @Override
    public void drawMarker() {
    }


    @Override
    public void onEnter(MarkerView markerView) {
    }

    /**
     * Key-driven step to the right by velocity pixels. The start marker carries the end along by
     * the distance it really moved after clamping: totalFrames 500, start 490, end 495 and
     * velocity 20 give start 500 and end 500.
     */
    @Override
    public void onMoveRight(MarkerView markerView, int velocity) {
        markerDragging = true;
        if (markerView == mStartMarker) {
            int startPos = startPosition;
            startPosition += velocity;
            if (startPosition > totalFrames) {
                startPosition = totalFrames;
            }
            endPosition += startPosition - startPos;
            if (endPosition > totalFrames) {
                endPosition = totalFrames;
            }
            scrollToStartMarker();
        }
        if (markerView == mEndMarker) {
            endPosition += velocity;
            if (endPosition > totalFrames) {
                endPosition = totalFrames;
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Step to the left. Moving the start shifts the end by the distance the start really moved:
     * start 5, end 50 and velocity 10 give start 0 and end 45. Moving the end while it sits on the
     * start pushes both left together; otherwise only the end moves, not below 0.
     */
    @Override
    public void onMoveLeft(MarkerView markerView, int velocity) {
        markerDragging = true;
        if (markerView == mStartMarker) {
            int startPos = startPosition;
            startPosition = clampToTotalFrames(startPos - velocity);
            endPosition = clampToTotalFrames(endPosition - (startPos - startPosition));
            scrollToStartMarker();
        }
        if (markerView == mEndMarker) {
            if (endPosition == startPosition) {
                int startPos = startPosition;
                startPosition = clampToTotalFrames(startPos - velocity);
                endPosition = startPosition;
            } else {
                endPosition = clampToTotalFrames(endPosition - velocity);
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Same centring as scrollToStartMarker without the immediate redraw; onFocus schedules that
     * itself.
     */
    public final void setOffsetToStartMarker() {
        int startPos = startPosition;
        setTargetOffset(startPos - viewWidth / 2);
    }

    public final void setOffsetToEndMarker() {
        int endPos = endPosition;
        setTargetOffset(endPos - viewWidth / 2);
    }

    /**
     * Formats seconds with two decimals, rounding the fraction half up: 7.256 gives "7.26" and
     * 3.05 gives "3.05", with the leading zero added for decimals below 10. When rounding reaches
     * 100, as for 2.996, the whole part goes up by one and the decimals restart, giving "3.00".
     */
    public final String formatSeconds(double seconds) {
        int decimals = (int) (((double) ((double) seconds - ((double) ((int) seconds)))) * 100.f + 0.5);
        int integer = (int) seconds;
        if (decimals >= 100) {
            ++integer;
            decimals -= 100;
            if (decimals < 10) {
                decimals *= 10;
            }
        }
        return decimals < 10 ? integer + ".0" + decimals : integer + "." + decimals;
    }

    /**
     * Returns an empty string until the waveform is initialized, which is why callers that parse
     * the result catch the parse failure.
     */
    public final String formatFrameTime(int frames) {
        return (mWaveformView != null && mWaveformView.isInitialized())
                ? formatSeconds(mWaveformView.pixelsToSeconds(frames))
                : "";
    }


    /**
     * Turns the selection into frame ranges for the current mode and writes them on a
     * SaveRingtoneThread behind a spinner that cannot be cancelled. A start past the end is pulled
     * to the end, giving an empty selection.
     */
    public final void saveWithName(CharSequence title) {
        String filename = uniqueOutputPath(title, fileExtension);
        if (filename == null) {
            showErrorResAlert(new Exception(), R.string.no_unique_filename);
            return;
        }

        double f1secs = mWaveformView.pixelsToSeconds(startPosition);
        double f2secs = mWaveformView.pixelsToSeconds(endPosition);

        if (f1secs > f2secs) {
            f1secs = f2secs;
        }
        // With f1 10 s and f2 25.4 s, dur is 15.4; trim rounds it to 15 for the stored duration.
        double dur = f2secs - f1secs;

        // All frame values come from secondsToFrames; the second pair stays 0 in trim mode, which
        // writes a single range.
        int startFrame = 0, endFrame = 0, secondStartFrame = 0, secondEndFrame = 0, mDuration = 0;
        switch (editMode) {
            case 0:
                startFrame = mWaveformView.secondsToFrames(f1secs);
                endFrame = mWaveformView.secondsToFrames(f2secs);
                mDuration = (int) (dur + 0.5);
                break;
            // Middle keeps 0..f1 and f2..end, and its duration is truncated rather than rounded:
            // 60 s with f1 10 and f2 25.4 gives (int) 44.6 = 44.
            case 1:
                double totalLength = mWaveformView.pixelsToSeconds(totalFrames);
                startFrame = mWaveformView.secondsToFrames(0.0);
                endFrame = mWaveformView.secondsToFrames(f1secs);
                secondStartFrame = mWaveformView.secondsToFrames(f2secs);
                secondEndFrame = mWaveformView.secondsToFrames(totalLength);
                mDuration = (int) (totalLength - dur);
                break;
            case 2:
                // Duplicate writes 0..f2 followed by f1..repeatLength, the end of the file, as the
                // preview plays it. With 60 s, f1 = 10 and f2 = 25, that is 25 s + 50 s = 75 s.
                double repeatLength = mWaveformView.pixelsToSeconds(totalFrames);
                startFrame = mWaveformView.secondsToFrames(0.0);
                endFrame = mWaveformView.secondsToFrames(f2secs);
                secondStartFrame = mWaveformView.secondsToFrames(f1secs);
                secondEndFrame = mWaveformView.secondsToFrames(repeatLength);
                mDuration = (int) (repeatLength + dur);
                break;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.progress_dialog_saving);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Frame ranges and the whole-second duration are copied into the thread, and so is
        // editMode, so a mode change during the save does not affect it.
        Thread thread = new SaveRingtoneThread(editMode, filename, startFrame, endFrame, secondStartFrame, secondEndFrame, title, mDuration);
        thread.start();
    }

    /**
     * Writes the result off the main thread. thestart0 and theend1 bound the first range and
     * thestart2 and theend3 the second, all frame indices; each export call receives a start and a
     * count.
     */
    public class SaveRingtoneThread extends Thread {
        public final String filePath;
        public final int thestart0;
        public final int theend1;
        public final CharSequence title;
        public final int mDuration;
        public final int thestart2;
        public final int theend3;
        public final int mode;


        /**
         * Parameter order differs from field order: mode, output path, first range, second range,
         * title, then duration in seconds.
         */
        public SaveRingtoneThread(int mode, String filePath, int thestart0, int theend1, int thestart2, int theend3, CharSequence title, int mDuration) {
            this.filePath = filePath;
            this.thestart0 = thestart0;
            this.theend1 = theend1;
            this.title = title;
            this.mDuration = mDuration;
            this.thestart2 = thestart2;
            this.theend3 = theend3;
            this.mode = mode;
        }

        /**
         * Mode 0 writes one range; modes 1 and 2 write two ranges back to back through different
         * AudioFile calls. The written file is then parsed again with a listener that always
         * returns true.
         */
        @Override
        public void run() {
            final File outFile = new File(filePath);
            try {
                switch (mode) {
                    case 0:
                        soundFile.exportFrameRange(outFile, thestart0, theend1 - thestart0);
                        break;
                    case 1:
                        soundFile.exportFrameRanges(outFile, thestart0, theend1 - thestart0, thestart2, theend3 - thestart2);
                        break;
                    case 2:
                        soundFile.exportFrameRangesReopen(outFile, thestart0, theend1 - thestart0, thestart2, theend3 - thestart2);
                        break;
                }
                // Parsing the output again means an unreadable result throws into the catch below
                // before it is ever registered.
                AudioFile.create(filePath, fraction -> true);
                progressDialog.dismiss();

                // Registration and its dialogs run on the main thread; the duration is passed in
                // milliseconds, so 45 becomes 45000.
                mainHandler.post(() -> registerSavedFile(title, filePath, outFile, mDuration * 1000));
            } catch (final Exception e) {
                progressDialog.dismiss();

                // Only an exception whose message is exactly this text gets the out-of-space
                // message; anything else shows the general write error.
                final String name = "No space left on device".equals(e.getMessage())
                        ? RingtoneEditActivity.this.getString(R.string.no_space_error)
                        : RingtoneEditActivity.this.getString(R.string.write_error);
                mainHandler.post(() -> showFailureAlert(name));
            }
        }
    }

    // Registers the saved file in the media store and
    // shows the appropriate user feedback.
    public final void registerSavedFile(CharSequence title, String outPath, File outFile, int duration) {
        // Output of 512 bytes or less is treated as a failed write: it is deleted and the editor
        // stays open, since this dialog's OK does nothing more.
        if (outFile.length() <= 512) {
            outFile.delete();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_failure)
                    .setMessage(R.string.too_small_error)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }

        // ringtoneType: 0 => music, 1 => alarm, 2 => notification, 3 => ringtone
        long outLength = outFile.length();
        // Saved files carry the app's own artist name, not the source file's artist.
        String artist = "" + getString(R.string.artist_name);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outPath);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, outLength);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // For types 0 to 3 exactly one of these flags is true, matching the folder picked in
        // uniqueOutputPath.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneType == 3);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneType == 2);
        values.put(MediaStore.Audio.Media.IS_ALARM, ringtoneType == 1);
        values.put(MediaStore.Audio.Media.IS_MUSIC, ringtoneType == 0);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(outPath);

        // If the insert returns null, the existing row with the same path is updated with these
        // values instead.
        savedUri = getContentResolver().insert(uri, values);
        if (savedUri == null)
            getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{outPath});
        setResult(RESULT_OK, new Intent().setData(savedUri));

        // Counts successful saves in this activity's private preferences; commit writes them
        // synchronously.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int oldSuccessCount = prefs.getInt("success_count", 0);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("success_count", oldSuccessCount + 1);
        prefsEditor.commit();

        // Music and alarm just confirm and finish; notification asks whether to make the file the
        // default; ringtone and any other value go to the after-save dialog.
        switch (ringtoneType) {
            case 0:
            case 1:
                ToastUtils.show(R.string.save_success_message);
                finishWithResult();
                break;
            case 2:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.message_success)
                        .setMessage(R.string.set_default_notification)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> {
                                    // On API 23 and later, setting the default needs the
                                    // write-settings permission; without it the settings screen
                                    // opens with request 9992 and onActivityResult completes the
                                    // step. Below API 23 nothing further happens.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if (Settings.System.canWrite(RingtoneEditActivity.this)) {
                                            RingtoneManager.setActualDefaultRingtoneUri(RingtoneEditActivity.this, RingtoneManager.TYPE_NOTIFICATION, savedUri);
                                            ToastUtils.show(R.string.default_ringtone_success_message);
                                            finishWithResult();
                                        } else {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, 9992);
                                        }
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                (dialog, which) -> {
                                    finishWithResult();
                                })
                        .setCancelable(false)
                        .show();
                break;
            default:
                new AfterSaveActionDialog(this, Message.obtain(new AfterSaveHandler(savedUri))).show();
                break;
        }
    }

    /**
     * Receives the after-save dialog's choice. Making the saved file the default ringtone needs
     * the write-settings permission on API 23 and later; without it the settings screen opens with
     * request 9991 and onActivityResult completes the step. Any other choice finishes with
     * success.
     */
    public class AfterSaveHandler extends Handler {
        public final Uri item;

        public AfterSaveHandler(Uri item) {
            this.item = item;
        }

        @Override
        public void handleMessage(Message response) {
            if (response.arg1 == R.id.button_make_default) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(RingtoneEditActivity.this)) {
                        RingtoneManager.setActualDefaultRingtoneUri(RingtoneEditActivity.this, RingtoneManager.TYPE_RINGTONE, item);
                        ToastUtils.show(R.string.default_ringtone_success_message);
                        finishWithResult();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 9991);
                    }
                }
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Builds a free path under the external storage root, in a folder picked by ringtoneType that
     * is created if needed. It tries the bare name, then the name followed by 1, 2 and so on
     * before the extension, and takes the first that cannot be opened for reading: if Song.mp3 and
     * Song1.mp3 exist, it returns Song2.mp3.
     */
    public final String uniqueOutputPath(CharSequence title, String extension) {
        // Create the output directory if it doesn't exist
        String ringMusic = Environment.getExternalStorageDirectory().getAbsolutePath();
        switch (ringtoneType) {
            case 3:
                ringMusic = ringMusic + "/RingtoneMaker/ringtones";
                break;
            case 2:
                ringMusic = ringMusic + "/RingtoneMaker/notifications";
                break;
            case 1:
                ringMusic = ringMusic + "/RingtoneMaker/alarms";
                break;
            default:
                ringMusic = ringMusic + "/RingtoneMaker/music";
                break;
        }
        File outPathDirectory = new File(ringMusic);
        outPathDirectory.mkdirs();

        String name = title.toString();
        String mRingtoneManagerPath = ringMusic;

        int number = 0;
        String filename = "";
        while (true) {
            if (number > 0) {
                filename = mRingtoneManagerPath + "/" + name + number + extension;
            } else {
                filename = mRingtoneManagerPath + "/" + name + extension;
            }

            try {
                RandomAccessFile file = new RandomAccessFile(new File(filename), "r");
                file.close();
            } catch (Exception e) {
                // Good, fall through and use this filename.
                break;
            }
            ++number;
        }
        return filename;
    }

    /**
     * Parses the input file into soundFile, passing the throttled progress listener through. A
     * null result is reported by extension: "clip" gives the no-extension message and "clip.XYZ"
     * the bad-extension message with "xyz". On success the waveform is set up on the main thread,
     * unless the dialog was cancelled, in which case the editor closes.
     */
    public class SoundLoadThread extends Thread {
        public final AudioFile.ProgressListener progressListener;


        public SoundLoadThread(AudioFile.ProgressListener listener) {
            this.progressListener = listener;
        }

        @Override
        public void run() {
            try {
                soundFile = AudioFile.create(inputFile.getAbsolutePath(), progressListener);
                if (soundFile == null) {
                    progressDialog.dismiss();
                    String[] components = inputFile.getName().toLowerCase(Locale.getDefault()).split("\\.");
                    String errorMsg;
                    if (components.length < 2) {
                        errorMsg = RingtoneEditActivity.this.getString(R.string.no_extension_error);
                    } else {
                        errorMsg = RingtoneEditActivity.this.getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                    }
                    final String finalErrorMsg = errorMsg;
                    mainHandler.post(() -> showFailureAlert(finalErrorMsg));
                    return;
                }
                progressDialog.dismiss();
                // loading is false only when the progress dialog was cancelled during parsing.
                if (loading) {
                    mainHandler.post(() -> initWaveform());
                } else {
                    finish();
                }
            } catch (final java.lang.Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
                mainHandler.post(() -> showFailureAlert(getString(R.string.read_error)));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ringtone, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The guide item reopens the guide; home cancels and closes the editor without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.act_guide) {
            new GuideDialog(this, true).show();
        }

        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops and releases the player, removes the three scheduled tasks, gives up audio focus and
     * dismisses a dialog left open. A file picked through onActivityResult is deleted along with
     * its media-store entry, and failures there are reported with an alert.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mainHandler.removeCallbacks(syncTextTask);
        textHandler.removeCallbacks(validateTextTask);
        playbackHandler.removeCallbacks(progressTask);
        getAudioManager().abandonAudioFocus(focusListener);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (tempFilePath != null) {
            try {
                File f = new File(tempFilePath);
                if (!f.delete()) {
                    this.showErrorResAlert(new Exception(), R.string.delete_tmp_error);
                }
                getContentResolver().delete(tempUri, null, null);
            } catch (Exception e) {
                this.showErrorResAlert(e, R.string.delete_tmp_error);
            }
        }

        super.onDestroy();
    }

    /**
     * Handles play, forward, rewind, save and the four fine-step buttons. Play stops a running
     * preview first, then starts plain play of the whole file from 0 with visible true; if plain
     * play is already running, playFromFrame stops it instead.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        double value = 0;
        if (v.getId() == R.id.play) {
            if (playing && previewing) {
                stopPlayback();
            }

            playSubset = false;
            previewing = false;
            playbackState.setVisible(true);
            playFromFrame(0);
        } else if (v.getId() == R.id.ffwd) {
            if (playing) {
                // Forward and rewind work in file time, the player position plus playOffsetMillis,
                // plus or minus 5 s, held inside the play window only for previews, then turned
                // back into player time. With a range loaded from 10000 ms, the player at 3000 and
                // the window ending at 16000, forward gives 18000, held to 16000, so the player
                // seeks to 6000.
                int newPos = mediaPlayer.getCurrentPosition() + playOffsetMillis + 5000;
                if (previewing && newPos > playEndMillis)
                    newPos = playEndMillis;
                mediaPlayer.seekTo(newPos - playOffsetMillis);
            } else {
                // When nothing plays, forward and rewind focus the end or start marker, which
                // centres the view on it.
                mEndMarker.requestFocus();
                onFocus(mEndMarker);
            }

        } else if (v.getId() == R.id.rew) {
            if (playing) {
                int newPos = mediaPlayer.getCurrentPosition() + playOffsetMillis - 5000;
                if (previewing && newPos < playStartMillis)
                    newPos = playStartMillis;
                mediaPlayer.seekTo(newPos - playOffsetMillis);
            } else {
                mStartMarker.requestFocus();
                onFocus(mStartMarker);
            }
        } else if (v.getId() == R.id.btn_save_preview) {
            showSaveDialog();
        } else if (v.getId() == R.id.start_time_back) {
            try {
                // Prefixing "0" lets an empty field parse as 0 while "12.5" still reads 12.5; the
                // value moves by 0.01 s and stops at 0, and text that does not parse is ignored by
                // the empty catch.
                value = Double.parseDouble("0" + mStartText.getText().toString()) - 0.01;
                value = value < 0 ? 0 : value;
                startPosition = mWaveformView.secondsToPixels(value);
                // The default locale may format the decimal with a comma, so it is replaced to
                // keep the field readable by Double.parseDouble.
                mStartText.setText(String.format("%.2f", value).replace(",", "."));
                updatePreviewTimer();
                updateDisplay();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.end_time_back) {
            try {
                value = Double.parseDouble("0" + mEndText.getText().toString()) - 0.01;
                value = value < 0 ? 0 : value;
                endPosition = mWaveformView.secondsToPixels(value);
                mEndText.setText(String.format("%.2f", value).replace(",", "."));
                updatePreviewTimer();
                updateDisplay();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.start_time_ahead) {
            try {
                value = Double.parseDouble("0" + mStartText.getText().toString()) + 0.01;
                value = value < 0 ? 0 : value;
                startPosition = mWaveformView.secondsToPixels(value);
                mStartText.setText(String.format("%.2f", value).replace(",", "."));
                updatePreviewTimer();
                updateDisplay();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.end_time_ahead) {
            try {
                value = Double.parseDouble("0" + mEndText.getText().toString()) + 0.01;
                value = value < 0 ? 0 : value;
                // A step that would pass the file end is dropped, keeping the end within
                // totalFrames.
                if (totalFrames < mWaveformView.secondsToPixels(value)) {
                    return;
                }
                endPosition = mWaveformView.secondsToPixels(value);
                mEndText.setText(String.format("%.2f", value).replace(",", "."));
                updatePreviewTimer();
                updateDisplay();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lays the editor out side by side in landscape, with the controls fixed at 300 dp and the
     * waveform width set to 0, and stacked at full width in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llScreenEdit.setOrientation(LinearLayout.HORIZONTAL);
            svControl.getLayoutParams().width = KeyboardTimeUtils.dpToPx(this, 300.0F);
            rlWaveArea.getLayoutParams().width = 0;
        } else {
            llScreenEdit.setOrientation(LinearLayout.VERTICAL);
            rlWaveArea.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            svControl.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
