/*
 * Gives typed access to ten views under a LinearLayout root, among them two ConstraintLayouts, an
 * image button, text views, a TextInputLayout and a ClickableDrawableEditText, with nothing bound
 * to data. The two-argument constructor has mapBindings fill an eleven-slot array using
 * sViewsWithIds. The three-argument one casts the slots for the superclass, keeps slot 0 as
 * rootView, tags the root and calls invalidateAll. Dirty flags under this object's lock are the
 * only state, and executeBindings just clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.ClickableDrawableEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.player.alooplayer.R;

public class ViewSetEmailBinding extends SearchInputBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.btn_next, 4);
        sViewsWithIds.put(R.id.layout_input, 5);
        sViewsWithIds.put(R.id.txt_message, 6);
        sViewsWithIds.put(R.id.txt_message_confirm, 7);
        sViewsWithIds.put(R.id.input_layout_email, 8);
        sViewsWithIds.put(R.id.edt_email, 9);
        sViewsWithIds.put(R.id.txt_pin, 10);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ViewSetEmailBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is slot 0 for the root plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ViewSetEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 2 comes first
        // and slot 3 last, so each cast has to stay matched to its slot's view type.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[2]
                , (TextView) bindings[4]
                , (ClickableDrawableEditText) bindings[9]
                , (TextInputLayout) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[10]
                , (TextView) bindings[3]
        );
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/view_set_email_0");
        // Links the root view to this binding so the binding can be retrieved from it.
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
            // Setting the one flag 0x1 is enough to make hasPendingBindings true.
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released.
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
