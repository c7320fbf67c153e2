/*
 * Abstract data-binding base holding an EmptyRecyclerView and a title text view; the constructor
 * passes component, root and field count to ViewDataBinding and stores both views in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

public abstract class EmptyRecyclerBinding extends ViewDataBinding {

  // views
  public final EmptyRecyclerView emptyRecyclerView;
  public final TextView titleView;
  public EmptyRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , EmptyRecyclerView emptyRecyclerView
    , TextView titleView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecyclerView = emptyRecyclerView;
    this.titleView = titleView;
  }
}
