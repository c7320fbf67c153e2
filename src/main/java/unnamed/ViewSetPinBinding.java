/*
 * Gives typed access to five views in a LinearLayout root, with no data-bound variables: an image
 * button, two LinearLayouts, a PinIndicatorView and a PasscodeView. mapBindings fills a six-slot
 * array from sViewsWithIds in the two-argument constructor. The three-argument one casts slots 1
 * to 5 for the superclass and keeps slot 0 as rootView. Dirty flags, set by invalidateAll and
 * cleared by executeBindings, are the only state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PinIndicatorView;
import com.player.alooplayer.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

public class ViewSetPinBinding extends SetPinBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.pin_container, 2);
        sViewsWithIds.put(R.id.confirm_container, 3);
        sViewsWithIds.put(R.id.pin_indicator, 4);
        sViewsWithIds.put(R.id.keypad, 5);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ViewSetPinBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ViewSetPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order: slot 3 comes before slot 2, and the
        // PasscodeView comes from slot 5, the id registered fifth.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[1]
                , (LinearLayout) bindings[3]
                , (PasscodeView) bindings[5]
                , (LinearLayout) bindings[2]
                , (PinIndicatorView) bindings[4]
        );
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/view_set_pin_0");
        // Stores this binding on the root so it can be recovered from that view later.
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 exists here, and requestRebind then schedules executeBindings to clear
            // it.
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
