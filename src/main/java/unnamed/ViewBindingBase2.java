/*
 * Data binding base for a menu layout with five LinearLayout buttons (btnDelete, btnLockPrivate,
 * btnProperties, btnShare, btnShuffleAll), a horizontalDivider view and a txtTitle text. The
 * constructor passes the root and local field count to ViewDataBinding first, then keeps each view
 * in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase2 extends ViewDataBinding {

    public final LinearLayout btnDelete;
    public final LinearLayout btnLockPrivate;
    public final LinearLayout btnProperties;
    public final LinearLayout btnShare;
    public final LinearLayout btnShuffleAll;
    public final View horizontalDivider;
    public final TextView txtTitle;

    public ViewBindingBase2(Object bindingComponent, View root, int localFieldCount, LinearLayout btnDelete, LinearLayout btnLockPrivate, LinearLayout btnProperties, LinearLayout btnShare, LinearLayout btnShuffleAll, View horizontalDivider, TextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.btnLockPrivate = btnLockPrivate;
        this.btnProperties = btnProperties;
        this.btnShare = btnShare;
        this.btnShuffleAll = btnShuffleAll;
        this.horizontalDivider = horizontalDivider;
        this.txtTitle = txtTitle;
    }
}
