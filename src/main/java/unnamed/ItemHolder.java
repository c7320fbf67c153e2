/*
 * Holder that passes an ItemBinding to BaseHolder and adds nothing else.
 */
package unnamed;

public class ItemHolder extends BaseHolder<ItemBinding> {
  public ItemHolder(ItemBinding binding) {
    super(binding);
  }
}
