/*
 * Row holder that keeps the data binding it was built from, so an adapter can reach the row's
 * views through the binding.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holding its data binding.
 */
public class BaseHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public BaseHolder(B binding) {
        // The binding's root view becomes the row's item view, so the binding must be inflated
        // before the holder is built.
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
