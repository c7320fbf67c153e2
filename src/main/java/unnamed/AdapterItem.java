/*
 * Contract for one row in an ItemListAdapter list. Each item creates, binds, rebinds with
 * payloads, unbinds and detaches its own ViewHolder. It also reports selected, expanded, enabled
 * and hidden state, plus a type and an identifier.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterItem<VH extends RecyclerView.ViewHolder> {
    VH createViewHolder(View view, ItemListAdapter<AdapterItem> adapter);

    void bindViewHolder(ItemListAdapter<AdapterItem> adapter, VH holder, int position);

    void bindViewHolderWithPayloads(ItemListAdapter<AdapterItem> adapter, VH holder, int position, List<Object> payloads);

    void setSelected(boolean selected);

    boolean isSelected();

    boolean isItemSame(AdapterItem other);

    void unbindViewHolder(ItemListAdapter<AdapterItem> adapter, VH holder, int position);

    void setEnabledState(boolean enabled);

    boolean isExpanded();

    void detachViewHolder(ItemListAdapter<AdapterItem> adapter, VH holder, int position);

    int getType();

    void setExpanded(boolean expanded);

    boolean isEnabledFlag();

    boolean isHidden();

    int getIdentifier();

    boolean isEnabled();
}
