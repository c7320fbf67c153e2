/*
 * Binding for the dialog_detail layout. It finds the detail dialog's table layouts, table rows and
 * text views once and passes them to DetailBindingBase. No variables or observable fields are
 * bound, so the only state here is a dirty flag that invalidateAll sets and executeBindings
 * clears. The two-argument constructor maps the view tree into a 25-slot array and delegates to
 * the array constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class DialogDetailBinding extends DetailBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (all bits set), so a new binding counts as pending. The constructor's
     * invalidateAll then narrows it to 1.
     */
    public long mDirtyFlags = -1L;
    public final ScrollView rootView;

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view values are written here, so running the bindings only clears the flag, which
            // makes hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Asks the base class to schedule executeBindings. The flag is set first, under the lock,
        // so that pass sees the change.
        requestRebind();
    }

    public DialogDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow the sViewsWithIds table below. For example, bindings[4] is album_row,
        // bindings[5] is txt_album and slot 0 is the root ScrollView. Changing either side without
        // the other would put the wrong view in a parameter or fail a cast.
        super(bindingComponent, root, 0, (TableRow)bindings[4], (TableRow)bindings[6], (TableRow)bindings[21], (TableRow)bindings[12], (TableRow)bindings[2], (TableRow)bindings[14], (TableRow)bindings[18], (TableRow)bindings[8], (TableLayout)bindings[20], (TableRow)bindings[16], (TableLayout)bindings[1], (TableRow)bindings[10], (TableRow)bindings[23], (TextView)bindings[5], (TextView)bindings[7], (TextView)bindings[13], (TextView)bindings[3], (TextView)bindings[15], (TextView)bindings[19], (TextView)bindings[9], (TextView)bindings[22], (TextView)bindings[17], (TextView)bindings[11], (TextView)bindings[24]);
        this.rootView = (ScrollView)bindings[0];
        this.rootView.setTag("layout/dialog_detail_0");
        this.setRootTag(root);
        this.invalidateAll();
    }

    public DialogDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 25 covers the root in slot 0 plus the 24 ids registered in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_detail_layout, 1);
        sViewsWithIds.put(R.id.file_row, 2);
        sViewsWithIds.put(R.id.txt_file, 3);
        sViewsWithIds.put(R.id.album_row, 4);
        sViewsWithIds.put(R.id.txt_album, 5);
        sViewsWithIds.put(R.id.artist_row, 6);
        sViewsWithIds.put(R.id.txt_artist, 7);
        sViewsWithIds.put(R.id.location_row, 8);
        sViewsWithIds.put(R.id.txt_location, 9);
        sViewsWithIds.put(R.id.size_row, 10);
        sViewsWithIds.put(R.id.txt_size, 11);
        sViewsWithIds.put(R.id.date_row, 12);
        sViewsWithIds.put(R.id.txt_date, 13);
        sViewsWithIds.put(R.id.format_row, 14);
        sViewsWithIds.put(R.id.txt_format, 15);
        sViewsWithIds.put(R.id.resolution_row, 16);
        sViewsWithIds.put(R.id.txt_resolution, 17);
        sViewsWithIds.put(R.id.length_row, 18);
        sViewsWithIds.put(R.id.txt_length, 19);
        sViewsWithIds.put(R.id.multiple_detail_layout, 20);
        sViewsWithIds.put(R.id.contains_row, 21);
        sViewsWithIds.put(R.id.txt_quantity, 22);
        sViewsWithIds.put(R.id.total_size_row, 23);
        sViewsWithIds.put(R.id.txt_total_size, 24);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }
}
