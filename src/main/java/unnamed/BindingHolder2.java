package unnamed;

/**
 * Holder for a ViewDataBindingBase2. It adds nothing to HeaderAdapterBase.
 */
public class BindingHolder2 extends HeaderAdapterBase<ViewDataBindingBase2> {
    public BindingHolder2(ViewDataBindingBase2 view) {
        super(view);
    }
}
