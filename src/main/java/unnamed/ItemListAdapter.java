/*
 * Passes an ItemBinding straight to BaseHolder and adds nothing else.
 */
package unnamed;

public class ItemListAdapter extends BaseHolder<ItemBinding> {
    public ItemListAdapter(ItemBinding callback) {
        super(callback);
    }
}
