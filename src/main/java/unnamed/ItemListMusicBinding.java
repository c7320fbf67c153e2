/*
 * Holds typed references to the seven views of the item_list_music layout: the root LinearLayout,
 * a checkbox, a playing indicator, three text views and an image button. The short constructor
 * walks the root once with mapBindings, using the id table from the static block to fill a
 * seven-slot array, and the long one casts each slot into its field. With no variables or observed
 * fields, binding work reduces to the dirty flag: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PlayingIndicatorView;
import com.player.alooplayer.R;

public class ItemListMusicBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_selection, 1);
        sViewsWithIds.put(R.id.playing_indicator, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_artist, 4);
        sViewsWithIds.put(R.id.txt_duration, 5);
        sViewsWithIds.put(R.id.btn_more, 6);
    }

    public final TextView artistText;
    public final AppCompatCheckBox checkBox;
    public final TextView durationText;
    public final AppCompatImageButton moreButton;
    public final PlayingIndicatorView playingIndicator;
    public final TextView titleText;
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ItemListMusicBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in slot 0 plus the six ids registered in the static block, in
        // slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemListMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type inflated at that id, or a ClassCastException is
        // thrown here; slot 4 is txt_artist and slot 1 is checkbox_selection.
        this.artistText = (TextView) bindings[4];
        this.checkBox = (AppCompatCheckBox) bindings[1];
        this.durationText = (TextView) bindings[5];
        this.moreButton = (AppCompatImageButton) bindings[6];
        this.playingIndicator = (PlayingIndicatorView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/item_list_music_0");
        setRootTag(root);
        // Sets the flag to 1 right after the field initializer's -1, so the binding stays pending
        // until the first executeBindings.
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
