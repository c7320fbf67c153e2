/*
 * Holder that passes a RowBinding to BaseHolder and adds nothing else.
 */
package unnamed;

public class RowHolder extends BaseHolder<RowBinding> {
  public RowHolder(RowBinding binding) {
    super(binding);
  }
}
