package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Header row views: back button, two icons, subtitle and title. Each is assigned once from the
 * constructor in argument order.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {

    public final AppCompatImageButton btnBack;
    public final AppCompatImageView imgGridType;
    public final AppCompatImageView imgMore;
    public final TextView txtSubTitle;
    public final TextView txtTitle;

    public ItemHeaderBinding(Object obj, View view, int i, AppCompatImageButton imageButton, AppCompatImageView imageView, AppCompatImageView imageView2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.btnBack = imageButton;
        this.imgGridType = imageView;
        this.imgMore = imageView2;
        this.txtSubTitle = textView;
        this.txtTitle = textView2;
    }
}
