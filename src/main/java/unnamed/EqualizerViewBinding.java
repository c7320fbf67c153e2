/*
 * Holds the views of a five-band equalizer for a data binding subclass: one vertical seek bar and
 * one label text per band, numbered 1 to 5. Each field is final and set once in the constructor,
 * after the base class gets the binding component, the root and the observed-field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.VerticalSeekBar;

public abstract class EqualizerViewBinding extends ViewDataBinding {

    public final VerticalSeekBar seekbar1;
    public final VerticalSeekBar seekbar2;
    public final VerticalSeekBar seekbar3;
    public final VerticalSeekBar seekbar4;
    public final VerticalSeekBar seekbar5;
    public final TextView tvBand1;
    public final TextView tvBand2;
    public final TextView tvBand3;
    public final TextView tvBand4;
    public final TextView tvBand5;

    /**
     * All five seek bars come before all five labels, so a subclass pairs seekbarN with tvBandN by
     * name, not by position.
     */
    public EqualizerViewBinding(Object bindingComponent, View root, int localFieldCount, VerticalSeekBar seekbar1, VerticalSeekBar seekbar2, VerticalSeekBar seekbar3, VerticalSeekBar seekbar4, VerticalSeekBar seekbar5, TextView tvBand1, TextView tvBand2, TextView tvBand3, TextView tvBand4, TextView tvBand5) {
        super(bindingComponent, root, localFieldCount);
        this.seekbar1 = seekbar1;
        this.seekbar2 = seekbar2;
        this.seekbar3 = seekbar3;
        this.seekbar4 = seekbar4;
        this.seekbar5 = seekbar5;
        this.tvBand1 = tvBand1;
        this.tvBand2 = tvBand2;
        this.tvBand3 = tvBand3;
        this.tvBand4 = tvBand4;
        this.tvBand5 = tvBand5;
    }
}
