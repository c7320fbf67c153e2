/*
 * Cycles a PlayerView through four resize modes, keeping currentMode as an index into parallel
 * arrays of modes and button icons. A button click advances the index with a toast and saves it
 * through Settings2, then updateView applies the icon and mode. The constructor restores the saved
 * index only when the remember setting is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.player.alooplayer.R;

public class ResizeModeController implements View.OnClickListener {

    public PlayerView playerView;

    public AppCompatImageButton button;

    /**
     * An index into the arrays, not a resize constant; 0 is fit.
     */
    public int currentMode = 0;

    public int[] iconRes;

    public int[] resizeModes;

    public ResizeModeController(Context context,
                                PlayerView playerView,
                                AppCompatImageButton modeBtn) {
        // Must match iconRes in length and order, since both are read at the same index.
        resizeModes = new int[]{
                AspectRatioFrameLayout.RESIZE_MODE_FIT,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                AspectRatioFrameLayout.RESIZE_MODE_FILL,
        };
        iconRes = new int[]{
                R.drawable.ic_fit,
                R.drawable.ic_fit_width,
                R.drawable.ic_fit_height,
                R.drawable.ic_full_screen,
        };
        this.playerView = playerView;
        this.button = modeBtn;
        if (modeBtn != null) {
            button.setOnClickListener(this);
        }
        if (Settings2.isRememberAspectRatio(context)) {
            currentMode = Settings2.getScreenAspectRatio();
            updateView();
        }
        // Runs even when nothing was restored, so with remembering off the saved index is reset to
        // 0.
        Settings2.setScreenAspectRatio(currentMode);
    }

    public int getResizeMode() {
        // An out-of-range index, such as a bad saved value, yields -1, which updateView treats as
        // leave unchanged.
        if (currentMode < 0 || currentMode >= resizeModes.length) {
            return -1;
        }
        return resizeModes[currentMode];
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public int getIconRes() {
        if (currentMode < 0 || currentMode >= iconRes.length) {
            return -1;
        }
        return iconRes[currentMode];
    }

    public final void nextMode() {
        // Wraps from 3 back to 0.
        currentMode = (currentMode + 1) % resizeModes.length;
        if (currentMode == 0) {
            ToastUtils.show(R.string.fit);
        } else if (currentMode == 1) {
            ToastUtils.show(R.string.full_width);
        } else if (currentMode == 2) {
            ToastUtils.show(R.string.full_height);
        } else if (currentMode == 3) {
            ToastUtils.show(R.string.full_screen);
        }
        Settings2.setScreenAspectRatio(currentMode);
    }

    public final void updateView() {
        int icon = getIconRes();
        if (icon != -1 && button != null) {
            button.setImageResource(icon);
        }
        if (playerView != null) {
            int mode = getResizeMode();
            if (mode != -1) {
                playerView.setResizeMode(mode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        nextMode();
        updateView();
    }

    public void setMode(int mode) {
        currentMode = mode;
        // Clamped to the array range, e.g. 7 becomes 3 and -2 becomes 0; unlike nextMode, the
        // result is not saved.
        currentMode = Math.max(0, Math.min(iconRes.length - 1, mode));
        updateView();
    }

    public void release() {
    }
}
