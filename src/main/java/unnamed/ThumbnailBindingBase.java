/*
 * Data binding base for a thumbnail item that holds the imgThumb and imgThumbError image views and
 * the txtCount and txtTitle texts. The constructor hands the root and counts to ViewDataBinding,
 * then keeps each view in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailBindingBase extends ViewDataBinding {

    public final AppCompatImageView imgThumb;
    public final AppCompatImageView imgThumbError;
    public final TextView txtCount;
    public final TextView txtTitle;

    public ThumbnailBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imgThumb, AppCompatImageView imgThumbError, TextView txtCount, TextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgThumb = imgThumb;
        this.imgThumbError = imgThumbError;
        this.txtCount = txtCount;
        this.txtTitle = txtTitle;
    }
}
