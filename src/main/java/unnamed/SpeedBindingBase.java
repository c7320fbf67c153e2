/*
 * Data binding base for a speed panel layout that holds a close button, a ConstraintLayout, a
 * RangeSeekBar and a speed text. The constructor passes the root to ViewDataBinding and keeps each
 * child view in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;

public abstract class SpeedBindingBase extends ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final ConstraintLayout rootView;
    public final RangeSeekBar seekBar;
    public final TextView speedText;

    public SpeedBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton closeButton, ConstraintLayout rootView, RangeSeekBar seekBar, TextView speedText) {
        // ViewDataBinding is built first, from the binding component, root and local field count
        // exactly as given.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.speedText = speedText;
    }
}
