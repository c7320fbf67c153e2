/*
 * Holds typed references to the views of a bottom-sheet menu layout for the data-binding runtime
 * and has no bindable variables. sViewsWithIds gives each view id a slot in the array that
 * mapBindings fills. The three-argument constructor passes slots 1–7 to ViewBindingBase2 and keeps
 * slot 0 as the ConstraintLayout root. mDirtyFlags is the only state: invalidateAll() sets it to 1
 * under the instance lock, hasPendingBindings() reports it, and executeBindings() clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class BottomSheetSearchVideoMenuMoreBinding extends ViewBindingBase2 {

  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_title, 1);
    sViewsWithIds.put(R.id.horizontal_divider, 2);
    sViewsWithIds.put(R.id.btn_shuffle_all, 3);
    sViewsWithIds.put(R.id.btn_lock_private, 4);
    sViewsWithIds.put(R.id.btn_delete, 5);
    sViewsWithIds.put(R.id.btn_share, 6);
    sViewsWithIds.put(R.id.btn_properties, 7);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll() call replaces this with 1 before
   * the object is used.
   */
  public long mDirtyFlags = -1;

  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public BottomSheetSearchVideoMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
  }

  public BottomSheetSearchVideoMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the ViewBindingBase2 parameter order (slots 5, 4, 7, 6, 3, 2, 1), so
    // renumbering an id in sViewsWithIds needs the matching cast moved.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[3], (android.view.View) bindings[2], (android.widget.TextView) bindings[1]);
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootView.setTag("layout/bottom_sheet_search_video_menu_more_0");
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the instance lock, and requestRebind() runs outside it.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Any nonzero flag counts as pending; only executeBindings() resets it to 0.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
