/*
 * Binding for a thumbnail card. It finds the thumbnail image, its error image, and the title and
 * count texts once and passes them to ThumbnailBindingBase. The CardView root is kept in a field
 * of this class. No variables are bound, so binding only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class ThumbnailCardBinding extends ThumbnailBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 1 until
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    public final CardView rootView;

    @Override
    public void executeBindings() {
        synchronized(this) {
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

        requestRebind();
    }

    public ThumbnailCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 4 (txt_count) before slot 3 (txt_title), so the argument order is
        // not the slot order.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[2], (TextView)bindings[4], (TextView)bindings[3]);
        this.rootView = (CardView)bindings[0];
        // The other bindings tag their root with a layout string, but this root gets a null tag.
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public ThumbnailCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root CardView in slot 0 plus the four ids registered below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_thumb, 1);
        sViewsWithIds.put(R.id.img_thumb_error, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_count, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
