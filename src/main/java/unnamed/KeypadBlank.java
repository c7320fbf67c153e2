package unnamed;

/**
 * A cell that keeps its place in the grid but is not shown.
 */
public class KeypadBlank extends KeypadItem {

  public KeypadBlank() {
    super("", -1);
  }
}
