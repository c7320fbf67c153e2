package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.app.videoplayer.ui.components.GoalProgressBar;
import com.player.alooplayer.R;

/**
 * Mirrors the window's brightness, in percent, into an overlay (progress bar and message) and a
 * control panel bound later through bindViews, whose seek bar sets the brightness and stores it.
 */
public class BrightnessController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public Activity activity;

    // Overlay shown while swiping
    public ViewGroup brightnessLayout;
    public TextView messageText;
    public GoalProgressBar progressBar;

    // Control panel
    public ViewGroup controlLayout;
    public TextView valueText;
    public SeekBar seekBar;
    public AppCompatImageButton closeButton;

    public BrightnessController(Activity activity, ViewGroup brightnessLayout, TextView messageText,
                                GoalProgressBar progressBar) {
        this.activity = activity;
        this.brightnessLayout = brightnessLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(getBrightness());
        }
    }

    /** The window's brightness in percent; a window that follows the system shows the stored level. */
    public final int getBrightness() {
        float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            brightness = Settings2.getScreenBrightness();
        }
        return Math.round(brightness * 100);
    }

    public void bindViews(ViewGroup controlLayout, TextView valueText, SeekBar seekBar,
                          AppCompatImageButton closeButton) {
        this.controlLayout = controlLayout;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.closeButton = closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        // The panel keeps its touches, so they do not reach the player below it.
        if (controlLayout != null) {
            controlLayout.setOnTouchListener((v, event) -> true);
        }
        if (seekBar != null) {
            seekBar.setMax(100);
            seekBar.setProgress(getBrightness());
            seekBar.setOnSeekBarChangeListener(this);
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(getBrightness()));
        }
    }

    public boolean isSplitControllerShowing() {
        return controlLayout != null && controlLayout.getVisibility() == View.VISIBLE;
    }

    public void showSplitController() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSplitController() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
        }
    }

    public ViewGroup getSplitControllerView() {
        return controlLayout;
    }

    public boolean isIndicatorShowing() {
        return brightnessLayout != null && brightnessLayout.getVisibility() == View.VISIBLE;
    }

    public void showIndicator() {
        if (brightnessLayout != null) {
            brightnessLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideIndicator() {
        if (brightnessLayout != null) {
            brightnessLayout.setVisibility(View.GONE);
        }
    }

    /** Shows the brightness in percent on every view; it does not change the window. */
    public void updateIndicator(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
        if (messageText != null) {
            messageText.setText(messageText.getContext().getString(R.string.msg_brightness, value));
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(value));
        }
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    @Override
    public void onClick(View view) {
        hideSplitController();
    }

    /** A change by the user sets the window's brightness (at least 1%) and stores it. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean byUser) {
        if (!byUser || activity == null) {
            return;
        }
        float brightness = Math.max(1, value) / 100f;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        activity.getWindow().setAttributes(attributes);
        Settings2.setScreenBrightness(brightness);
        updateIndicator(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void release() {
        activity = null;
    }
}
