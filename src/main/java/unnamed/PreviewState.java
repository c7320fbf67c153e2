/*
 * Mutable preview settings: a position index plus inverted, enabled and visible flags, with plain
 * getters and setters and one derived lookup.
 */
package unnamed;

public class PreviewState {

  public int index = 0;

  public boolean inverted = false;

  public boolean enabled = false;

  public boolean visible = true;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isInverted() {
    return inverted;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Positions below index give 1 and the rest give 2, or 0 and 1 when inverted; with index 3,
   * position 2 gives 1 and position 3 gives 2.
   */
  public int resolveSide(int i) {
    if (i < index) {
      return inverted ? 0 : 1;
    } else {
      return inverted ? 1 : 2;
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
