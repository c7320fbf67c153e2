/*
 * Binds the brightness controller layout. mapBindings fills a six-slot array with the root and
 * five id-mapped views, and the second constructor casts each slot to the type
 * BrightnessPanelBinding expects. With no variables and no observed fields, binding reduces to one
 * dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * each under the instance lock.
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

public class BrightnessControllerBinding extends BrightnessPanelBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so five
     * ids need six slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txt_title_brightness_controller, 1);
        sViewsWithIds.put(R.id.btn_close_brightness_layout_controller, 2);
        sViewsWithIds.put(R.id.ic_brightness_layout_controller, 3);
        sViewsWithIds.put(R.id.txt_brightness_controller, 4);
        sViewsWithIds.put(R.id.seekbar_brightness_layout_controller, 5);
    }

    public BrightnessControllerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public BrightnessControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds: slot 2 is the close button, slot 3 the icon, slot 5 the
        // seek bar, and slots 4 and 1 the two text views.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (SeekBar) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // This tag on the root is set before setRootTag and invalidateAll().
        this.brightnessLayout.setTag("layout/layout_brightness_controller_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
