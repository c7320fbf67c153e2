/*
 * Binds the shared base holder to the music list item binding and adds nothing more.
 */
package unnamed;

public class BindingHolder extends BaseHolder<ItemListMusicBinding> {
    public BindingHolder(ItemListMusicBinding itemListMusicBinding) {
        super(itemListMusicBinding);
    }
}
