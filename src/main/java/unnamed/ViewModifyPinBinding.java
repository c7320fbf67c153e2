/*
 * Gives typed access to six views of a LinearLayout root, with nothing bound to data. mapBindings
 * fills a seven-slot array from sViewsWithIds in the two-argument constructor. The three-argument
 * constructor casts slots 1 to 6 for the superclass, keeps slot 0 as rootView, tags the root and
 * marks everything dirty. Dirty flags, guarded by this object's lock, are the only state:
 * invalidateAll sets them and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PinIndicatorView;
import com.player.alooplayer.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

public class ViewModifyPinBinding extends ModifyPinBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.txt_pin_entry_step, 2);
        sViewsWithIds.put(R.id.txt_confirm_step, 3);
        sViewsWithIds.put(R.id.txt_welcome_step, 4);
        sViewsWithIds.put(R.id.pin_indicator, 5);
        sViewsWithIds.put(R.id.passcode_view, 6);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ViewModifyPinBinding(DataBindingComponent bindingComponent, View root) {
        // 7 covers the root in slot 0 and the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ViewModifyPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's parameter order: slot 3 comes second and slot 2 fourth, so
        // keep each cast paired with the slot its id maps to.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[1]
                , (TextView) bindings[3]
                , (PasscodeView) bindings[6]
                , (TextView) bindings[2]
                , (PinIndicatorView) bindings[5]
                , (TextView) bindings[4]
        );
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/view_modify_pin_0");
        // Registers this binding on the root so it can later be looked up from that view.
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
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock, and it schedules executeBindings rather than
        // running it here.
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
