package unnamed;

public final class DefaultValues {
    // Resource id of the default colors array.
    public static final int default_colors;

    static {
        // Because it is assigned in a static block, the field is not a compile-time constant and
        // is read at run time.
        default_colors = 2130903041;
    }
}
