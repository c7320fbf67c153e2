/*
 * Constructing an Initializer creates one CountdownTimer and keeps no reference.
 */
package unnamed;

public class Initializer {

    public Initializer() {
        new CountdownTimer();
    }
}
