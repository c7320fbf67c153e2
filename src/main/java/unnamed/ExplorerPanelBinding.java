/*
 * Abstract data-binding holder for a panel layout. The constructor passes the binding arguments to
 * ViewDataBinding and keeps each child view in a final field for direct access.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ExplorerPanelBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final AppCompatImageButton btnClose;
    public final View divider;
    public final RecyclerView list;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The first three arguments go to ViewDataBinding: the binding component, the root view and
     * the count of observed local fields. The remaining arguments map in order to the view fields.
     */
    public ExplorerPanelBinding(Object obj, View view, int i, LinearLayout linearLayout, AppCompatImageButton imageButton, View dividerView, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.rootLayout = linearLayout;
        this.btnClose = imageButton;
        this.divider = dividerView;
        this.list = recyclerView;
        this.title = textView;
        this.subtitle = textView2;
    }
}
