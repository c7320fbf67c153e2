/*
 * Binds the music queue sheet layout to its LinearLayout root and four views: a title text, a mode
 * text, an image button and a RecyclerView. The static id table places each view in a slot of the
 * array that mapBindings builds. The long constructor casts each slot to its field type, then tags
 * the root, registers this binding on it and schedules a rebind. Nothing is bound to the views, so
 * later passes only reset mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.player.alooplayer.R;

public class BottomSheetMusicQueueBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_queue_title, 1);
        sViewsWithIds.put(R.id.btn_repeat_shuffle, 2);
        sViewsWithIds.put(R.id.txt_repeat_shuffle, 3);
        sViewsWithIds.put(R.id.rv_queue, 4);
    }

    public final AppCompatImageButton btnRepeatShuffle;
    public final RecyclerView rvQueue;
    public final TextView tvQueueTitle;
    public final TextView tvRepeatShuffle;
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public BottomSheetMusicQueueBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is the root slot plus the four table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public BottomSheetMusicQueueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout. For example, slot 2, from
        // R.id.btn_repeat_shuffle, must hold an AppCompatImageButton and slot 4 a RecyclerView, or
        // the cast throws ClassCastException.
        this.btnRepeatShuffle = (AppCompatImageButton) bindings[2];
        this.rvQueue = (RecyclerView) bindings[4];
        // The tv fields come from the txt ids: txt_queue_title in slot 1 and txt_repeat_shuffle in
        // slot 3.
        this.tvQueueTitle = (TextView) bindings[1];
        this.tvRepeatShuffle = (TextView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/bottom_sheet_music_queue_0");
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
