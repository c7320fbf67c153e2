/*
 * Shows and changes the music stream volume through two sets of views: an overlay given to the
 * constructor and a control panel attached later through bindViews. The overlay holds the message
 * text, GoalProgressBar and icon, and the panel holds the seek bar, number text, icon and close
 * button. The constructor fetches AudioManager and seeds the progress bar, and bindViews seeds the
 * panel from the same stream. A user drag on the seek bar writes the new level to the stream, and
 * updateVolume then refreshes every view that is set.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.videoplayer.ui.components.GoalProgressBar;
import com.player.alooplayer.R;

public class VolumeController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public Context context;
    public AudioManager audioManager;

    // Layouts
    public ViewGroup volumeLayout;
    public ViewGroup controlLayout;

    // Controllers
    public TextView messageText;
    public GoalProgressBar progressBar;
    public ImageView volumeIcon;
    public AppCompatImageButton closeButton;

    // Controls
    public TextView volumeText;
    public SeekBar seekBar;
    public AppCompatImageView controlIcon;

    public VolumeController(Context context,
                            ViewGroup volumeLayout,
                            TextView messageText,
                            GoalProgressBar progressBar,
                            ImageView volumeIcon) {
        this.context = context;
        this.volumeLayout = volumeLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.volumeIcon = volumeIcon;
        // initVolume runs before bindViews can be called, and bindViews reads volumes only when
        // audioManager was obtained here.
        initVolume();
    }

    public final void initVolume() {
        if (context == null) return;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Without an AudioManager, bindViews skips seeding and seek-bar drags change no volume,
        // though the views still update.
        if (audioManager == null) return;
        // Get the max volume
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Get the current volume level of the content stream by the music player
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (progressBar != null) {
            progressBar.setMax(maxVolume);

            // The progress is applied through post, so it is set after the max given just above,
            // once the view's queue runs it; volume is the value read now, not re-read later.
            progressBar.post(() -> progressBar.setProgress(volume));
        }
    }

    public boolean isVolumeLayoutVisible() {
        return volumeLayout != null && volumeLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isControlLayoutVisible() {
        return controlLayout != null && controlLayout.getVisibility() == View.VISIBLE;
    }

    public void hideVolumeLayout() {
        if (volumeLayout != null) {
            volumeLayout.setVisibility(View.GONE);
        }
    }

    public void hideControlLayout() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
        }
    }

    public void showVolumeLayout() {
        if (volumeLayout != null) {
            volumeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showControlLayout() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only context is cleared: audioManager stays and keeps serving drags and bindViews, while a
     * later initVolume call returns at once.
     */
    public void releaseContext() {
        context = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the close button is handled, and it hides the control panel the same way
        // hideControlLayout does.
        if (id == R.id.btn_close_layout_controller) {
            if (controlLayout != null) {
                controlLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int newV, boolean byUser) {
        // If the change is not triggered by the user then ignore this change.
        if (!byUser) return;

        // apply new changes to the stream music of AudioManager.
        if (audioManager != null) {
            // Flags 0 passes no extra behaviour, such as showing the system volume panel, along
            // with the new level.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newV, 0);
        }

        // updateVolume sets the seek bar progress again. The resulting callback has byUser false
        // and returns at the check above, so the stream is written once per drag step.
        updateVolume(newV);
    }

    public void bindViews(ViewGroup controlLayout,
                          AppCompatImageView controlIcon,
                          TextView volumeText,
                          SeekBar seekBar, AppCompatImageButton closeButton) {
        this.controlLayout = controlLayout;
        this.controlIcon = controlIcon;
        this.volumeText = volumeText;
        this.seekBar = seekBar;
        this.closeButton = closeButton;

        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(this);
        }
        // Consume all touch events so that they do not bubble up to parent views.
        if (this.controlLayout != null) {
            this.controlLayout.setOnTouchListener((v, event) -> true);
        }

        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this);
        }

        // Without an AudioManager the panel keeps its listeners but shows its layout defaults.
        if (audioManager == null) return;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (this.seekBar != null) {
            this.seekBar.setMax(maxVolume);
            this.seekBar.post(() -> this.seekBar.setProgress(volume));
        }

        if (this.volumeText != null) {
            this.volumeText.setText(String.valueOf(volume));
        }

        if (this.controlIcon != null) {
            // Volume 0 picks the off icon and any other value the normal one, matching
            // updateVolume.
            this.controlIcon.setImageResource(volume == 0
                    ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_white);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public ViewGroup getControlLayout() {
        return controlLayout;
    }

    /**
     * Refreshes every set view for one level without touching the stream, so callers change the
     * stream first when needed. Example: 0 shows txt_volume_off and the off icons, while 7 formats
     * msg_volume with 7, so that string needs an integer placeholder.
     */
    public void updateVolume(int volume) {
        if (progressBar != null) {
            progressBar.setProgress(volume);
        }
        if (messageText != null) {
            if (volume != 0) {
                messageText.setText(String.format(messageText.getContext().getString(R.string.msg_volume), volume));
            } else {
                messageText.setText(R.string.txt_volume_off);
            }
        }

        if (volumeIcon != null) {
            volumeIcon.setImageResource(volume == 0
                    ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_white);
        }

        if (controlIcon != null) {
            int img = volume == 0 ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_white;
            controlIcon.setImageResource(img);
        }

        if (volumeText != null) {
            volumeText.setText(String.valueOf(volume));
        }

        if (seekBar != null) {
            // This setProgress triggers onProgressChanged with byUser false, which returns before
            // writing to the stream.
            seekBar.setProgress(volume);
        }


    }
}
