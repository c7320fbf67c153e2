/*
 * Binds an ItemActionBinding through the BaseHolder constructor.
 */
package unnamed;

public class ItemActionHolder extends BaseHolder<ItemActionBinding> {

  public ItemActionHolder(ItemActionBinding binding) {
    super(binding);
  }
}
