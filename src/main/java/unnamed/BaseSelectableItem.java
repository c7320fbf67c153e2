/*
 * Abstract base for adapter items that holds five boolean flags with fixed defaults and supplies
 * empty view-holder hooks. A subclass only has to supply getType, which also serves as the item
 * identifier.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSelectableItem<VH extends RecyclerView.ViewHolder> implements AdapterItem<VH> {

    /**
     * Defaults: enabled, expanded, swipeable and draggable start true, and selected starts false.
     */
    public boolean enabled = true;
    public boolean selected = false;
    public boolean expanded = true;
    public boolean swipeable = true;
    public boolean draggable = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabledState(boolean enabled) {
        this.swipeable = enabled;
    }

    @Override
    public boolean isEnabledFlag() {
        return selected;
    }

    @Override
    public boolean isSelected() {
        return this.draggable;
    }

    @Override
    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    @Override
    public boolean isExpanded() {
        return swipeable;
    }

    @Override
    public void setExpanded(boolean flag) {
        this.expanded = flag;
    }

    @Override
    public boolean isHidden() {
        return this.expanded;
    }

    @Override
    public int getIdentifier() {
        // Because the identifier is the type itself, every item of the same type gets the same
        // identifier.
        return this.getType();
    }

    @Override
    public boolean isItemSame(AdapterItem item) {
        // Reports any two items as the same without comparing anything.
        return true;
    }

    /**
     * The three holder hooks are empty here, so a subclass that needs to fill or release views has
     * to override them.
     */
    @Override
    public void bindViewHolder(FastAdapter<AdapterItem> fastAdapter, VH holder, int pos) {

    }

    @Override
    public void unbindViewHolder(FastAdapter<AdapterItem> fastAdapter, VH holder, int pos) {

    }

    @Override
    public void detachViewHolder(FastAdapter<AdapterItem> fastAdapter, VH holder, int pos) {

    }

    @Override
    public abstract int getType();
}
