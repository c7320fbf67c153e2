/*
 * Holds the three child views of the item_full_list_video row, the more button, selection checkbox
 * and title text, as final fields that ItemFullListVideoBinding2 fills from its bindings array.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFullListVideoBinding extends ViewDataBinding {

    public final AppCompatImageButton moreButton;
    public final AppCompatCheckBox checkBox;
    public final TextView titleText;

    public ItemFullListVideoBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton moreButton, AppCompatCheckBox checkBox, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.moreButton = moreButton;
        this.checkBox = checkBox;
        this.titleText = titleText;
    }
}
