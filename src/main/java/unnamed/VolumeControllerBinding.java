/*
 * Abstract base for a data binding that exposes five views as public final fields: an image
 * button, an image view, a ConstraintLayout, a seek bar and a text view. A concrete binding finds
 * them and passes them in through the constructor, which hands the root and localFieldCount on to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VolumeControllerBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout container;
    public final SeekBar seekBar;
    public final TextView valueText;

    public VolumeControllerBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton closeButton, AppCompatImageView iconImage, ConstraintLayout container, SeekBar seekBar, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.container = container;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }
}
