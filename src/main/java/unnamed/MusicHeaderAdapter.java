/*
 * Wraps a CheckBoxItemBinding as a BaseHolder, adding no behavior of its own.
 */
package unnamed;

public class MusicHeaderAdapter extends BaseHolder<CheckBoxItemBinding> {

    public MusicHeaderAdapter(CheckBoxItemBinding binding) {
        super(binding);
    }
}
