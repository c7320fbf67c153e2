/*
 * Abstract data-binding base exposing two ImageViews and two TextViews (icon, action, title,
 * subtitle) as final fields set once in the constructor; the component, root and field count go to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final ImageView actionView;
  public final TextView titleView;
  public final TextView subtitleView;

  public ImageTextBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView iconView, ImageView actionView, TextView titleView,
      TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.actionView = actionView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
