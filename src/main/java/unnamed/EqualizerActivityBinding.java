/*
 * Holds the views of the equalizer screen for a data binding subclass, which passes them in
 * already cast. These are the back button, the bass booster and virtualizer controls, the
 * equalizer view, an on/off switch, a recycler view, the scroll container and a mini player. Each
 * field is final and set once in the constructor, after the base class gets the binding component,
 * the root and the observed-field count.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EqualizerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.app.videoplayer.ui.components.PhysicControlButton;

public abstract class EqualizerActivityBinding extends ViewDataBinding {

    public final AppCompatImageButton btnBack;
    public final PhysicControlButton btnBassBooster;
    public final PhysicControlButton btnVirtualizer;
    public final EqualizerView equalizerView;
    public final MiniMediaPlayingView miniPlayer;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerView;
    public final SwitchCompat switchEqualizer;

    /**
     * The view arguments follow the fields' alphabetical order, so a subclass must pass its cast
     * slots in exactly this order.
     */
    public EqualizerActivityBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnBack, PhysicControlButton btnBassBooster, PhysicControlButton btnVirtualizer, EqualizerView equalizerView, MiniMediaPlayingView miniPlayer, NestedScrollView nestedScrollView, RecyclerView recyclerView, SwitchCompat switchEqualizer) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnBassBooster = btnBassBooster;
        this.btnVirtualizer = btnVirtualizer;
        this.equalizerView = equalizerView;
        this.miniPlayer = miniPlayer;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.switchEqualizer = switchEqualizer;
    }
}
