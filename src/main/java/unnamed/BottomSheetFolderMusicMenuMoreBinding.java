/*
 * Binds a folder music menu layout to nine view references: a LinearLayout root and eight
 * TextViews. The static id table tells mapBindings which array slot each found view fills. The
 * long constructor casts each slot into its field, tags the root, registers this binding on it and
 * marks it dirty. There are no variables or observable fields, so the dirty flag only tracks
 * whether the requested rebind has run: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class BottomSheetFolderMusicMenuMoreBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.btn_shuffle_all, 2);
        sViewsWithIds.put(R.id.btn_play_next, 3);
        sViewsWithIds.put(R.id.btn_add_to_queue, 4);
        sViewsWithIds.put(R.id.btn_add_to_playlist, 5);
        sViewsWithIds.put(R.id.btn_hide_scan, 6);
        sViewsWithIds.put(R.id.btn_delete, 7);
        sViewsWithIds.put(R.id.btn_share, 8);
    }

    public final TextView btnAddToPlaylist;
    public final TextView btnAddToQueue;
    public final TextView btnDelete;
    public final TextView btnHideScan;
    public final TextView btnPlayNext;
    public final TextView btnShare;
    public final TextView btnShuffleAll;
    public final TextView titleText;
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public BottomSheetFolderMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Size 9 covers the root in slot 0 plus the eight table entries in slots 1 through 8, so
        // it must stay one more than the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public BottomSheetFolderMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields are filled by slot, not in declaration order: R.id.btn_add_to_playlist maps to 5,
        // so bindings[5] becomes btnAddToPlaylist. A view absent from the layout leaves its slot
        // null, and a view of another type fails the TextView cast.
        this.btnAddToPlaylist = (TextView) bindings[5];
        this.btnAddToQueue = (TextView) bindings[4];
        this.btnDelete = (TextView) bindings[7];
        this.btnHideScan = (TextView) bindings[6];
        this.btnPlayNext = (TextView) bindings[3];
        this.btnShare = (TextView) bindings[8];
        this.btnShuffleAll = (TextView) bindings[2];
        // titleText takes the R.id.txt_title view from slot 1.
        this.titleText = (TextView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/bottom_sheet_folder_music_menu_more_0");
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
