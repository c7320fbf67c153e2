/*
 * Binds the volume controller layout. The first constructor maps the layout's views into a
 * five-slot array, and the second hands the close button, icon, root container, seek bar and text
 * from it to the base binding. It then marks the binding pending. No variables exist, so
 * setVariable and onFieldChange return false, and executeBindings does nothing but clear the dirty
 * flags that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class LayoutVolumeControllerBinding extends VolumeControllerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 pair with the casts in the second constructor. Changing a slot here without
        // changing the matching cast puts the wrong view in a field or fails the cast.
        sViewsWithIds.put(R.id.btn_close_layout_controller, 1);
        sViewsWithIds.put(R.id.ic_volume_layout_controller, 2);
        sViewsWithIds.put(R.id.txt_volume_controller, 3);
        sViewsWithIds.put(R.id.seekbar_volume_layout_controller, 4);
    }

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public LayoutVolumeControllerBinding(DataBindingComponent bindingComponent, View root) {
        // Five is the array size: the root in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LayoutVolumeControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (SeekBar) bindings[4]
                , (TextView) bindings[3]
        );
        // The root container gets the layout tag, and setRootTag then ties the root view to this
        // binding.
        this.container.setTag("layout/layout_volume_controller_0");
        setRootTag(root);
        // invalidateAll sets the flags to 1 and requests a rebind, so the first executeBindings
        // runs and clears them to 0.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending binding. After executeBindings stores 0, this returns
            // false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
