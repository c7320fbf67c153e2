/*
 * Data-binding holder for a layout whose one bound view is an ExoPlayer PlayerView.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBinding extends ViewDataBinding {

    public final PlayerView player;

    public PlayerBinding(Object obj, View view, int i, PlayerView playerView) {
        super(obj, view, i);
        this.player = playerView;
    }
}
