/*
 * Holds the four TextView references of a private video menu layout, set once through the
 * constructor in its parameter order. Subclasses such as BottomSheetPrivateVideoMenuMoreBinding
 * supply the views and the binding behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetPrivateVideoMenuBinding extends ViewDataBinding {

    public final TextView btnDelete;
    public final TextView btnProperties;
    public final TextView btnUnlock;
    public final TextView title;

    public BottomSheetPrivateVideoMenuBinding(Object bindingComponent, View root, int localFieldCount, TextView btnDelete, TextView btnProperties, TextView btnUnlock, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.btnProperties = btnProperties;
        this.btnUnlock = btnUnlock;
        this.title = title;
    }
}
