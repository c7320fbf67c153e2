/*
 * A NullPointerException subtype carrying no message or cause.
 */
package unnamed;

public class MissingValueException extends NullPointerException {
    public MissingValueException() {
    }
}
