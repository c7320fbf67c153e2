/*
 * Mirrors the player's controller visibility onto two extra views. When enabled, the content view
 * stays shown and the controls view is shown only while the player's own controller is hidden.
 * When disabled, both views are hidden. setEnabled applies the rule at once from the player view's
 * current controller state, and onVisibilityChange applies it again on each VisibilityListener
 * callback.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public class ControlsVisibilityListener implements PlayerControlView.VisibilityListener {
    public boolean enabled;
    public View controlsView;
    public View contentView;
    public PlayerView playerView;

    public ControlsVisibilityListener(View controlsView, View contentView, PlayerView playerView) {
        this.controlsView = controlsView;
        this.contentView = contentView;
        this.playerView = playerView;
        initialize();
    }

    public final void initialize() {

    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (enabled){
            contentView.setVisibility(View.VISIBLE);
            if (visibility == View.VISIBLE){
                if (controlsView != null)
                    controlsView.setVisibility(View.GONE);
            } else{
                if (controlsView != null)
                    controlsView.setVisibility(View.VISIBLE);
            }
        } else{
            if (controlsView != null)
                controlsView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // With no player view, the new flag changes nothing on screen until the next visibility
        // callback arrives.
        if (playerView != null)
            onVisibilityChange(playerView.isControllerVisible()? View.VISIBLE : View.GONE);
    }
}
