/*
 * Binding for the speed controller layout. It finds the title text, the close button and the
 * RangeSeekBar once and passes them, with the root ConstraintLayout, to SpeedBindingBase. No
 * variables are bound, so the binding cycle only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.player.alooplayer.R;

public class SpeedControllerBinding extends SpeedBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 1 until
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    public SpeedControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots match the id table below: 1 is the title TextView, 2 the close button, 3 the seek
        // bar, and 0 the root layout. The rootView used next is inherited, since this class
        // declares none.
        super(bindingComponent, root, 0, (AppCompatImageButton)bindings[2], (ConstraintLayout)bindings[0], (RangeSeekBar)bindings[3], (TextView)bindings[1]);
        // The root gets its layout tag before setRootTag links the root view to this binding.
        this.rootView.setTag("layout/layout_speed_controller_0");
        this.setRootTag(root);
        this.invalidateAll();
    }

    public SpeedControllerBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids registered below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title_speed_controller, 1);
        sViewsWithIds.put(R.id.btn_close_speed_layout_controller, 2);
        sViewsWithIds.put(R.id.seekbar_speed, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
