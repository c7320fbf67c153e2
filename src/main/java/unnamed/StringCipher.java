package unnamed;

/**
 * Holds the hidden strings of the app. It decodes nothing and holds no key: decrypt gives back what
 * it was given.
 */
public class StringCipher {

    public StringCipher(String key, String iv) {
    }

    public static String getKey() {
        return "";
    }

    public String decrypt(String text) {
        return text;
    }
}
