/*
 * Abstract data-binding base that keeps a title TextView and an EmptyRecyclerView for subclasses,
 * passing the binding component, root view and local field count straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

public abstract class ContentListBinding extends androidx.databinding.ViewDataBinding {

  public final android.widget.TextView titleView;
  public final EmptyRecyclerView recyclerView;

  public ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleView, EmptyRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }
}
