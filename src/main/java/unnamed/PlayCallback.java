/*
 * Passed to the repository when songs are removed from a playlist or favourites.
 */
package unnamed;

public interface PlayCallback {
    void onRemoved();
}
