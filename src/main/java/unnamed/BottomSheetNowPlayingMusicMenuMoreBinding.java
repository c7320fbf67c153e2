/*
 * Binds the now-playing music menu layout to four TextViews and a LinearLayout root. Its id table
 * has no title entry, so the four buttons take slots 1 to 4 in the order they are declared. The
 * long constructor casts each slot, tags the root with its layout key, registers the binding
 * through setRootTag and calls invalidateAll. executeBindings then only clears the flags, as there
 * are no variables or observed fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class BottomSheetNowPlayingMusicMenuMoreBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add_to_playlist, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.btn_share, 3);
        sViewsWithIds.put(R.id.btn_properties, 4);
    }

    public final TextView btnAddToPlaylist;
    public final TextView btnDelete;
    public final TextView btnShare;
    public final TextView btnProperties;
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public BottomSheetNowPlayingMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and the four buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public BottomSheetNowPlayingMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot numbers here line up with declaration order: btnAddToPlaylist is slot 1, from
        // R.id.btn_add_to_playlist, and btnProperties is slot 4. A view missing from the layout
        // leaves its field null.
        this.btnAddToPlaylist = (TextView) bindings[1];
        this.btnDelete = (TextView) bindings[2];
        this.btnShare = (TextView) bindings[3];
        this.btnProperties = (TextView) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/bottom_sheet_now_playing_music_menu_more_0");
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
        // requestRebind is what eventually leads to executeBindings, and setting the flag first
        // keeps hasPendingBindings true until then.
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
