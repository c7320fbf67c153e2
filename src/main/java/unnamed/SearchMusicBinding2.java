/*
 * Concrete data binding for a music search screen layout that binds no variables. The static map
 * assigns each of 13 view ids a slot in the array mapBindings fills from the root, the constructor
 * casts those slots into the SearchMusicBinding fields, tags the root and marks the binding dirty.
 * Since nothing is bound, executeBindings only clears the dirty flags, setVariable rejects every
 * id and field changes are never handled.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.material.appbar.AppBarLayout;
import com.player.alooplayer.R;

public class SearchMusicBinding2 extends SearchMusicBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots start at 1 because slot 0 is the root ConstraintLayout.
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.edt_search, 3);
    sViewsWithIds.put(R.id.btn_clear, 4);
    sViewsWithIds.put(R.id.result_layout, 5);
    sViewsWithIds.put(R.id.rv_result, 6);
    sViewsWithIds.put(R.id.empty_view_result, 7);
    sViewsWithIds.put(R.id.history_layout, 8);
    sViewsWithIds.put(R.id.txt_title_history, 9);
    sViewsWithIds.put(R.id.horizontal_divider, 10);
    sViewsWithIds.put(R.id.rv_history, 11);
    sViewsWithIds.put(R.id.mini_media_playing_view, 12);
    sViewsWithIds.put(R.id.adView, 13);
  }
  // views
  public final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit, so the binding counts as dirty from construction until executeBindings() clears it.
   */
  public long mDirtyFlags = -1L;

  public SearchMusicBinding2(DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: the root plus the 13 mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public SearchMusicBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the SearchMusicBinding constructor's order, not slot order: slot 13
    // (adView) is passed first as a LinearLayout and slot 9 last; slots 11 and 6 are both
    // EmptyRecyclerView and are told apart only by position.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[13]
      , (AppBarLayout) bindings[1]
      , (AppCompatImageButton) bindings[4]
      , (AppCompatEditText) bindings[3]
      , (TextView) bindings[7]
      , (ConstraintLayout) bindings[8]
      , (View) bindings[10]
      , (MiniMediaPlayingView) bindings[12]
      , (FrameLayout) bindings[5]
      , (EmptyRecyclerView) bindings[11]
      , (EmptyRecyclerView) bindings[6]
      , (Toolbar) bindings[2]
      , (TextView) bindings[9]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Tagging the root with the layout name lets the data-binding library match this view to its
    // layout.
    this.rootLayout.setTag("layout/activity_search_music_0");
    setRootTag(root);
    invalidateAll(); // initiate data rebinding if any variables set.
  }
  @Override
  public void invalidateAll() {
    // The flag is written under the lock so that hasPendingBindings() on another thread sees it.
    synchronized(this) {
        // Any nonzero value counts as pending, so 1 keeps hasPendingBindings true until
        // executeBindings runs.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void executeBindings() {
    // No variables or observed fields exist, so executing the bindings only resets the flag.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so no variable is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field count is 0, so no observable field is registered and no change is handled.
    return false;
  }
}
