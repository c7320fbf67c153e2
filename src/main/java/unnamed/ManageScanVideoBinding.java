/*
 * Holds the single list view of the scan-folder screen, an EmptyRecyclerView that subclasses pass
 * in, while the base binding takes the root and field count.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

public abstract class ManageScanVideoBinding extends ViewDataBinding {

    public final EmptyRecyclerView emptyRecyclerView;

    public ManageScanVideoBinding(Object bindingComponent, View root, int localFieldCount, EmptyRecyclerView emptyRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyRecyclerView = emptyRecyclerView;
    }
}
