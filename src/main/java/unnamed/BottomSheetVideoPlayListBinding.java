/*
 * Binds the playlist bottom-sheet layout. Six view ids fill slots 1 to 6 of a seven-slot array,
 * with slot 0 as the root, and the constructor casts them into the fields of
 * VideoPlayListSheetBinding. There are no includes, variables or observed fields. The only state
 * is one dirty bit, set by invalidateAll and cleared by executeBindings.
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

public class BottomSheetVideoPlayListBinding extends VideoPlayListSheetBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags = -1;

    static {
        // Null because this layout includes no sub-layouts.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Each put maps a view id to its slot. The indices must match the casts in the
        // constructor.
        VIEWS_WITH_IDS.put(R.id.bottom_sheet_tool_bar, 1);
        VIEWS_WITH_IDS.put(R.id.btn_close_bottom_sheet_play_list, 2);
        VIEWS_WITH_IDS.put(R.id.txt_title_folder, 3);
        VIEWS_WITH_IDS.put(R.id.txt_repeat_mode, 4);
        VIEWS_WITH_IDS.put(R.id.btn_repeat_bottom_sheet_play_list, 5);
        VIEWS_WITH_IDS.put(R.id.rv_video_play_list, 6);
    }

    public BottomSheetVideoPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    public BottomSheetVideoPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view each field receives. For example, slot 2 is
        // btn_close_bottom_sheet_play_list and slot 5 is btn_repeat_bottom_sheet_play_list, both
        // cast to AppCompatImageButton. A localFieldCount of 0 means no fields are observed.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[5]
                , (ShowHideLayout) bindings[0]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Tags the slot-0 layout with its key. setRootTag then links the root to this binding, and
        // invalidateAll queues the first bind.
        this.rootLayout.setTag("layout/bottom_sheet_video_play_list_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, since no views are set from variables.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // There are no nested bindings, so only the own flag counts.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x1 marks work as pending, and requestRebind schedules
            // executeBindings.
            this.dirtyFlags = 0x1L;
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
