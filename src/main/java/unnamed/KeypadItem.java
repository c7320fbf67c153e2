package unnamed;

/**
 * A cell of the passcode keypad. Types: 0 a digit, 2 backspace, -1 a hidden cell.
 */
public class KeypadItem {

  public final String text;
  public final int type;

  public KeypadItem(String text, int type) {
    this.text = text;
    this.type = type;
  }

  public String getText() {
    return text;
  }

  public int getType() {
    return type;
  }

  /**
   * The digit, which the PIN views append to the entry.
   */
  @Override public String toString() {
    return text;
  }
}
