/*
 * Wires the ringtone editor screen's views to a RingtoneEditActivity and releases them again,
 * using ButterKnife's generated-binding pattern. The constructor looks up each view by resource
 * id, stores it in the activity's fields, and attaches listeners that forward clicks, touches and
 * text edits to activity methods. The binding keeps its own references to every view that got a
 * listener, so that unbind can detach those listeners later. unbind must run once after the
 * constructor; a second call throws.
 */
package com.app.editor;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.player.alooplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingtoneEditActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * The bound activity, or null once unbind has run; unbind uses null here to detect a repeated
   * call.
   */
  public RingtoneEditActivity activity;

  /**
   * View references kept only so unbind can remove the listeners attached to them; the activity's
   * own fields are cleared separately.
   */
  public View endTextView;
  /**
   * Kept because a TextWatcher can only be removed by passing the same instance that was added.
   */
  public TextWatcher endTextWatcher;
  public View playView;
  public View startTextView;
  public TextWatcher startTextWatcher;
  public View zoomInView;
  public View zoomOutView;
  public View playPreviewView;
  public View savePreviewView;
  public View trimView;
  public View middleView;
  public View duplicateView;
  public View seekbarView;
  public View ffwdView;
  public View rewView;

  /**
   * Arrow-style buttons that have no activity field and are reachable only through these
   * references.
   */
  public View endTimeBackView;
  public View startTimeBackView;
  public View startTimeAheadView;
  public View endTimeAheadView;

  /**
   * setOnTouchListener is used on the seek bar without a performClick override, which triggers
   * this lint warning.
   */
  @SuppressLint("ClickableViewAccessibility")
  public RingtoneEditActivity_ViewBinding(final RingtoneEditActivity target, View source) {
    // Lets the base binding wire its own views before this class binds the editor-specific ones.
    super(target, source);

    this.activity = target;

    // ButterKnife's findRequiredView family throws IllegalStateException when the id is absent,
    // and the quoted description goes into that message; castView likewise throws when the view
    // has a different class.
    target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'mAudioName'", TextView.class);
    View view;
    // One lookup serves two purposes: the EditText field and the text listener that calls
    // afterTextChanged2.
    view = Utils.findRequiredView(source, R.id.endtext, "field 'mEndText' and method 'afterTextChanged2'");
    target.mEndText = Utils.castView(view, R.id.endtext, "field 'mEndText'", EditText.class);
    this.endTextView = view;
    // Only onTextChanged does any work; the other two callbacks are empty. As a result
    // afterTextChanged2 runs on every edit, with the changed text cast to Editable.
    endTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam checks that the CharSequence really is an Editable, and the strings name both
        // methods for its error message. For an EditText the text passed in is its Editable
        // buffer.
        target.afterTextChanged2(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged2", 0, Editable.class));
      }

      @Override 
      public void afterTextChanged(Editable p0) {
      }

      @Override 
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(endTextWatcher);
    
    // The end marker and, further down, the start marker and waveform are custom views from this
    // package, bound without listeners.
    target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    // The play button shares target.onClick with save-preview, fast-forward, rewind and the four
    // time-step buttons. That method receives the clicked view, which is the only thing telling
    // these buttons apart.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", ImageButton.class);
    this.playView = view;
    // ButterKnife's debouncing listener drops a click that follows another one too closely, so the
    // activity's handler is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The mirror of the end-text binding: every change to the start field reaches
    // afterTextChanged1 through onTextChanged.
    view = Utils.findRequiredView(source, R.id.starttext, "field 'mStartText' and method 'afterTextChanged1'");
    target.mStartText = Utils.castView(view, R.id.starttext, "field 'mStartText'", EditText.class);
    this.startTextView = view;
    startTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.afterTextChanged1(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged1", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(startTextWatcher);
    // Start and end markers are bound at separate points in the constructor, but neither has a
    // listener here.
    target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
    target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
    // Zoom in and zoom out each have their own activity method rather than going through the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.zoom_in, "field 'mZoomInButton' and method 'startZoomIn'");
    target.mZoomInButton = Utils.castView(view, R.id.zoom_in, "field 'mZoomInButton'", ImageView.class);
    this.zoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startZoomIn(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.zoom_out, "field 'mZoomOutButton' and method 'startZoomOut'");
    target.mZoomOutButton = Utils.castView(view, R.id.zoom_out, "field 'mZoomOutButton'", ImageView.class);
    this.zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.startZoomOut(p0);
      }
    });

    // The preview controls are play-preview, save-preview, the seek bar and two timer labels.
    view = Utils.findRequiredView(source, R.id.play_preview, "field 'mPlayPreview' and method 'onPlayPreview'");
    target.mPlayPreview = Utils.castView(view, R.id.play_preview, "field 'mPlayPreview'", ImageButton.class);
    this.playPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPreview(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_save_preview, "field 'mSavePreview' and method 'onClick'");
    target.mSavePreview = Utils.castView(view, R.id.btn_save_preview, "field 'mSavePreview'", ImageButton.class);
    this.savePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Timer labels are bound for display only, so they need no entry in the binding's own view
    // references.
    target.mTimerPreview = Utils.findRequiredViewAsType(source, R.id.time_size_preview, "field 'mTimerPreview'", TextView.class);
    target.mTimerCurrentPreview = Utils.findRequiredViewAsType(source, R.id.timer_current_preview, "field 'mTimerCurrentPreview'", TextView.class);

    // The trim, middle and duplicate controls are LinearLayouts used as buttons, each sending its
    // click to a dedicated activity method.
    view = Utils.findRequiredView(source, R.id.btn_trim, "field 'mTrim' and method 'onTrim'");
    target.mTrim = Utils.castView(view, R.id.btn_trim, "field 'mTrim'", LinearLayout.class);
    this.trimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrim(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'mMiddle' and method 'onMiddle'");
    target.mMiddle = Utils.castView(view, R.id.btn_middle, "field 'mMiddle'", LinearLayout.class);
    this.middleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMiddle(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_duplicate, "field 'mDuplicate' and method 'onDuplicate'");
    target.mDuplicate = Utils.castView(view, R.id.btn_duplicate, "field 'mDuplicate'", LinearLayout.class);
    this.duplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDuplicate(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.seekbar_preview, "field 'mSeekbar' and method 'onTouch'");
    target.mSeekbar = Utils.castView(view, R.id.seekbar_preview, "field 'mSeekbar'", SeekBar.class);
    this.seekbarView = view;
    // The activity's boolean is returned unchanged. If it returns true, the event counts as
    // consumed and the SeekBar's own touch handling does not run for it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent arg1) {
        return target.onTouch(view, arg1);
      }
    });

    // These layout containers are bound as fields only, with no listeners.
    target.llScreenEdit = Utils.findRequiredViewAsType(source, R.id.ll_screen_edit, "field 'llScreenEdit'", LinearLayout.class);
    target.svControl = Utils.findRequiredViewAsType(source, R.id.sv_control, "field 'svControl'", ScrollView.class);
    target.rlWaveArea = Utils.findRequiredViewAsType(source, R.id.rl_wave_area, "field 'rlWaveArea'", RelativeLayout.class);

    // This button and the ones after it have no activity field; findRequiredView is used purely to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.ffwd, "method 'onClick'");
    this.ffwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rew, "method 'onClick'");
    this.rewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The four time-step buttons all call the same onClick as play and save-preview.
    view = Utils.findRequiredView(source, R.id.end_time_back, "method 'onClick'");
    this.endTimeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.start_time_back, "method 'onClick'");
    this.startTimeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.start_time_ahead, "method 'onClick'");
    this.startTimeAheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // This is the last listener binding; each of these views must also appear in unbind, or its
    // listener would keep a reference to the activity.
    view = Utils.findRequiredView(source, R.id.end_time_ahead, "method 'onClick'");
    this.endTimeAheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
    });
  }

  /**
   * Releases everything the constructor set up: first the activity's fields, then the listeners on
   * the stored views, then the base binding.
   */
  @Override public void unbind() {
    RingtoneEditActivity target = this.activity;
    // A repeated call is rejected, because the listener removals below would dereference view
    // references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is cleared before any other work, so a repeated call fails at the check above
    // even if this call throws partway through.
    this.activity = null;

    // Nulling these fields stops the activity from holding views after unbind; code that reads
    // them later gets null.
    target.mAudioName = null;
    target.mEndText = null;
    target.mEndMarker = null;
    target.mToolbar = null;
    target.mInfo = null;
    target.mPlayButton = null;
    target.mStartText = null;
    target.mStartMarker = null;
    target.mWaveformView = null;
    target.mZoomInButton = null;
    target.mZoomOutButton = null;
    target.mPlayPreview = null;
    target.mSavePreview = null;
    target.mTimerPreview = null;
    target.mTimerCurrentPreview = null;
    target.mTrim = null;
    target.mMiddle = null;
    target.mDuplicate = null;
    target.mSeekbar = null;
    target.llScreenEdit = null;
    target.svControl = null;
    target.rlWaveArea = null;

    ((TextView) this.endTextView).removeTextChangedListener(this.endTextWatcher);
    // The end-text watcher was removed from its view just before this, using the same instance
    // stored at bind time.
    this.endTextWatcher = null;
    this.endTextView = null;
    // Setting the listener to null drops the anonymous listener, and with it the captured target
    // reference.
    this.playView.setOnClickListener(null);
    this.playView = null;
    ((TextView) this.startTextView).removeTextChangedListener(this.startTextWatcher);
    this.startTextWatcher = null;
    this.startTextView = null;
    this.zoomInView.setOnClickListener(null);
    this.zoomInView = null;
    this.zoomOutView.setOnClickListener(null);
    this.zoomOutView = null;
    this.playPreviewView.setOnClickListener(null);
    this.playPreviewView = null;
    this.savePreviewView.setOnClickListener(null);
    this.savePreviewView = null;
    this.trimView.setOnClickListener(null);
    this.trimView = null;
    this.middleView.setOnClickListener(null);
    this.middleView = null;
    this.duplicateView.setOnClickListener(null);
    this.duplicateView = null;
    // The seek bar had a touch listener rather than a click listener, so it is detached with
    // setOnTouchListener.
    this.seekbarView.setOnTouchListener(null);
    this.seekbarView = null;
    this.ffwdView.setOnClickListener(null);
    this.ffwdView = null;
    this.rewView.setOnClickListener(null);
    this.rewView = null;

    // The four time-step buttons are detached just like the other click views.
    this.endTimeBackView.setOnClickListener(null);
    this.endTimeBackView = null;
    this.startTimeBackView.setOnClickListener(null);
    this.startTimeBackView = null;
    this.startTimeAheadView.setOnClickListener(null);
    this.startTimeAheadView = null;
    this.endTimeAheadView.setOnClickListener(null);
    this.endTimeAheadView = null;

    // The base class unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
