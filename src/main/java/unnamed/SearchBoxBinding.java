/*
 * Data binding base for the search box layout, holding its clear button, hint button, hint
 * container and edit text as final view references. Because the class is abstract, a subclass
 * supplies these views through the constructor, which passes the rest on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBoxBinding extends ViewDataBinding {

    public final AppCompatImageButton clearButton;
    public final TextView hintButton;
    public final LinearLayout hintContainer;
    public final AppCompatEditText searchEdit;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding; the four views
     * are only stored.
     */
    public SearchBoxBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton clearButton, TextView hintButton, LinearLayout hintContainer, AppCompatEditText searchEdit) {
        super(bindingComponent, root, localFieldCount);
        this.clearButton = clearButton;
        this.hintButton = hintButton;
        this.hintContainer = hintContainer;
        this.searchEdit = searchEdit;
    }
}
