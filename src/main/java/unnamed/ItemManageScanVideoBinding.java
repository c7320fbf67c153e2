/*
 * Abstract binding base that stores two text views handed in by a subclass, forwarding the
 * component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemManageScanVideoBinding extends ViewDataBinding {

    public final TextView visibilityButton;
    public final TextView pathText;

    public ItemManageScanVideoBinding(Object bindingComponent, View root, int localFieldCount, TextView visibilityButton, TextView pathText) {
        super(bindingComponent, root, localFieldCount);
        this.visibilityButton = visibilityButton;
        this.pathText = pathText;
    }
}
