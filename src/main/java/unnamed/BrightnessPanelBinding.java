/*
 * Holds the views of the brightness control panel for a data binding subclass, which passes them
 * in already cast. Each field is final and is set once in the constructor, after the base class
 * has received the binding component, the root and the count of observed fields.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BrightnessPanelBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout brightnessLayout;
    public final SeekBar seekBar;
    public final TextView valueText;
    public final TextView titleText;

    public BrightnessPanelBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton closeButton, AppCompatImageView iconImage, ConstraintLayout brightnessLayout, SeekBar seekBar, TextView valueText, TextView titleText) {
        // localFieldCount is the number of observable fields the subclass watches; it goes
        // straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.brightnessLayout = brightnessLayout;
        this.seekBar = seekBar;
        this.valueText = valueText;
        this.titleText = titleText;
    }
}
