/*
 * Abstract data-binding base for a layout with an image, a RecyclerView, and title and summary
 * text. Subclasses pass the views in, and the constructor stores them as final fields after the
 * ViewDataBinding setup.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView summaryText;

    public ListLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , RecyclerView recyclerView
            , TextView titleText
            , TextView summaryText
    ) {
        // Must run first. localFieldCount sizes ViewDataBinding's tracking of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.summaryText = summaryText;
    }

}
