/*
 * A single static method that starts a StringRequest.Builder with the given prefix.
 */
package unnamed;

public class KeyFactory {

    public static StringRequest.Builder createKey(String keyPrefix) {
        return new StringRequest.Builder(keyPrefix);
    }

}
