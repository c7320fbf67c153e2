/*
 * Data binding base for a list layout that pairs an EmptyRecyclerView with a TextView named
 * emptyView. The constructor passes the root to ViewDataBinding and stores both views in final
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

public abstract class VideoBindingBase extends ViewDataBinding {

    public final TextView emptyView;
    public final EmptyRecyclerView recyclerView;

    public VideoBindingBase(Object bindingComponent, View root, int localFieldCount, TextView emptyView, EmptyRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
