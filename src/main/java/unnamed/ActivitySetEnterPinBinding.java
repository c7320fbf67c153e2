/*
 * Finds the PIN screen's five stacked panels, setting a PIN, setting an email, entering a PIN,
 * changing a PIN and a passcode view, under a FrameLayout root. The two-argument constructor has
 * mapBindings fill a six-slot array from the inflated tree via sViewsWithIds. The three-argument
 * constructor casts each slot, passes them to AbstractPinViewsBinding in its parameter order and
 * keeps the root. No variables are bound, so the flag methods only track a pending rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EnterPinView;
import com.app.videoplayer.ui.components.ModifyPinView;
import com.app.videoplayer.ui.components.SetEmailView;
import com.app.videoplayer.ui.components.SetPinView;
import com.player.alooplayer.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

public class ActivitySetEnterPinBinding extends AbstractPinViewsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.set_pin_view, 1);
        sViewsWithIds.put(R.id.set_email_view, 2);
        sViewsWithIds.put(R.id.enter_pin_view, 3);
        sViewsWithIds.put(R.id.modify_pin_view, 4);
        sViewsWithIds.put(R.id.passcode_view, 5);
    }

    public final FrameLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivitySetEnterPinBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the root slot plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivitySetEnterPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order reverses the id order: slot 3 (enter_pin_view) first, then 4, 5, 2
        // and 1. Each slot must hold the type it is cast to, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (EnterPinView) bindings[3]
                , (ModifyPinView) bindings[4]
                , (PasscodeView) bindings[5]
                , (SetEmailView) bindings[2]
                , (SetPinView) bindings[1]
        );
        // The root is a FrameLayout here, unlike the LinearLayout roots of the other screens, so a
        // layout change at the root must keep this cast in step.
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag("layout/activity_set_enter_pin_0");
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
            // 1 makes the binding pending; requestRebind then schedules executeBindings, which
            // sets it back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
