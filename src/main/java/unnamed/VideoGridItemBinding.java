/*
 * Binds a grid item card, a CardView root plus a thumbnail, a menu button and title and duration
 * text views found by id and passed to ImageTextBinding. With no variables bound, its pending
 * state is just the dirty flag, which executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class VideoGridItemBinding extends ImageTextBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final CardView mRoot;

  public long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The four ids fill slots 1 to 4 of the bindings array, and mapBindings is told 5 slots so
    // that slot 0 holds the root.
    sViewsWithIds.put(R.id.img_thumb, 1);
    sViewsWithIds.put(R.id.img_menu_more, 2);
    sViewsWithIds.put(R.id.txt_title, 3);
    sViewsWithIds.put(R.id.txt_duration, 4);
  }

  public VideoGridItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public VideoGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in the order menu button, thumbnail, duration, title, which
    // is not the slot order.
    super(bindingComponent, root, 0, (ImageView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.mRoot = (CardView) bindings[0];
    // Clears the root's tag, whereas FragmentMusicBinding and WindowTimerBinding keep a layout tag
    // string.
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // Nothing is bound here, so only the dirty flags are cleared.
  @Override
  public void executeBindings() {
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
      mDirtyFlags = 1;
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
