/*
 * Gives typed access to the settings screen. mapBindings fills twelve slots, the root plus eleven
 * mapped ids; nine text views and two switches go to the SettingsFragmentBinding superclass, and
 * the ScrollView root is kept here. invalidateAll marks the binding pending and executeBindings
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class FragmentSettingsBinding extends SettingsFragmentBinding {

    /**
     * Null because there are no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_manage_scan_list, 1);
        sViewsWithIds.put(R.id.switch_remember_brightness, 2);
        sViewsWithIds.put(R.id.switch_remember_aspect_ratio, 3);
        sViewsWithIds.put(R.id.btn_sleep_timer, 4);
        sViewsWithIds.put(R.id.btn_equalizer, 5);
        sViewsWithIds.put(R.id.btn_theme, 6);
        sViewsWithIds.put(R.id.btn_language, 7);
        sViewsWithIds.put(R.id.btn_premium, 8);
        sViewsWithIds.put(R.id.btn_rate, 9);
        sViewsWithIds.put(R.id.btn_share, 10);
        sViewsWithIds.put(R.id.tv_version, 11);
    }

    public final ScrollView rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 and slots 1 to 11 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: slot 5
        // (btn_equalizer) comes first and slot 11 (tv_version) last. Swapping two TextView slots
        // still compiles but binds the wrong views.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (SwitchCompat) bindings[3]
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[11]
        );
        // A root of another type throws ClassCastException.
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag("layout/fragment_settings_0");
        setRootTag(root);
        // Marks the binding pending so the first executeBindings clears it.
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
            // Any non-zero value counts as pending for hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later rather than calling it now.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, whatever the id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
