package unnamed;

/**
 * A cell that shows an icon instead of a digit, such as backspace.
 */
public class KeypadIconItem extends KeypadItem {

  public final int iconResId;

  public KeypadIconItem(int type, int iconResId) {
    super("", type);
    this.iconResId = iconResId;
  }

  public int getIconResId() {
    return iconResId;
  }
}
