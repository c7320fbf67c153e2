package unnamed;

/**
 * A digit cell with letters shown under the digit.
 */
public class KeypadTextItem extends KeypadItem {

  public final String characters;

  public KeypadTextItem(String text, String characters) {
    super(text, 0);
    this.characters = characters;
  }

  public String getCharacters() {
    return characters;
  }
}
