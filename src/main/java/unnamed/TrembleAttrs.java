/*
 * Holds a single int constant, assigned once in the static initializer.
 */
package unnamed;

public final class TrembleAttrs {

    public static final int tremble_horizontal;

    static {
        tremble_horizontal = 2130772023;
    }
}
