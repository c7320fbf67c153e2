package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.player.alooplayer.R;

/**
 * The speed panel: its seek bar picks 0.25x to 2x in steps of 0.25, sets that speed on the player
 * and tells the listener. The panel is the close button's parent.
 */
public class SpeedController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final float STEP = 0.25f;

    public final Context context;
    public PlaybackController playbackController;
    public final View panel;
    public final SeekBar seekBar;
    public final TextView speedText;
    public SpeedListener speedListener;

    public SpeedController(Context context, PlaybackController playbackController,
                           AppCompatImageButton closeButton, SeekBar seekBar, TextView speedText) {
        this.context = context;
        this.playbackController = playbackController;
        this.panel = (View) closeButton.getParent();
        this.seekBar = seekBar;
        this.speedText = speedText;
        closeButton.setOnClickListener(this);
        // The panel keeps its touches, so they do not reach the player below it.
        panel.setOnTouchListener((v, event) -> true);
        seekBar.setMax(7);
        seekBar.setOnSeekBarChangeListener(this);
        showSpeed(1.0f);
    }

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /** Sets the speed on the player and shows it on the panel. */
    public void setSpeed(float speed) {
        if (playbackController != null) {
            playbackController.setPlaybackSpeed(speed);
        }
        showSpeed(speed);
    }

    public final void showSpeed(float speed) {
        seekBar.setProgress(Math.round(speed / STEP) - 1);
        speedText.setText(context.getString(R.string.txt_speed, speed));
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return panel;
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float speed = (progress + 1) * STEP;
            setSpeed(speed);
            if (speedListener != null) {
                speedListener.onSpeedChanged(speed);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void release() {
        speedListener = null;
        playbackController = null;
    }

    public interface SpeedListener {
        void onSpeedChanged(float speed);
    }
}
