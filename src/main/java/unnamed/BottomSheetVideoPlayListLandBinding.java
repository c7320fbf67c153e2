/*
 * Binds the landscape variant of the video play list sheet onto the view fields of
 * VideoPlayListSheetBinding. mapBindings fills a seven-slot array from the static id table. The
 * long constructor passes slots 0 to 6 to the parent in its parameter order, then tags the
 * parent's rootLayout with the landscape layout key, registers the binding on the root and calls
 * invalidateAll. There are no variables or observed fields, so executeBindings only clears
 * mDirtyFlags.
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

import com.app.videoplayer.ui.components.ShowHideLayout;
import com.player.alooplayer.R;

public class BottomSheetVideoPlayListLandBinding extends VideoPlayListSheetBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet_tool_bar, 1);
        sViewsWithIds.put(R.id.btn_close_bottom_sheet_play_list, 2);
        sViewsWithIds.put(R.id.txt_title_folder, 3);
        sViewsWithIds.put(R.id.txt_repeat_mode, 4);
        sViewsWithIds.put(R.id.btn_repeat_bottom_sheet_play_list, 5);
        sViewsWithIds.put(R.id.rv_video_play_list, 6);
    }

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public BottomSheetVideoPlayListLandBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six table entries at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BottomSheetVideoPlayListLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. Slot 0, the root, is cast to ShowHideLayout, and slot 1
        // (R.id.bottom_sheet_tool_bar) to LinearLayout. Slots 2 and 5 are cast to
        // AppCompatImageButton, slot 6 to RecyclerView, and slots 4 and 3 to TextView. Swapping
        // the two TextView lines or the two button lines would compile but trade the views.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[5]
                , (ShowHideLayout) bindings[0]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout.setTag("layout-land/bottom_sheet_video_play_list_0");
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
