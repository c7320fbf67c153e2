package unnamed;

/**
 * Holder for a ViewDataBindingBase2. It adds nothing to BaseHolder.
 */
public class BindingHolder2 extends BaseHolder<ViewDataBindingBase2> {
    public BindingHolder2(ViewDataBindingBase2 view) {
        super(view);
    }
}
