/*
 * Abstract data-binding base for a row with a checkbox, an image button, a round image and two
 * text views. Subclasses hand in the views they found, and the constructor stores them as final
 * fields after passing bindingComponent, root and localFieldCount to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.RoundImageView;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final ImageButton imageButton;
    public final RoundImageView roundImage;
    public final TextView primaryText;
    public final TextView secondaryText;

    public CheckableItemBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox checkBox
            , ImageButton imageButton
            , RoundImageView roundImage
            , TextView primaryText
            , TextView secondaryText
    ) {
        // The superclass constructor must run first. localFieldCount tells ViewDataBinding how
        // many observed fields to track.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imageButton = imageButton;
        this.roundImage = roundImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
