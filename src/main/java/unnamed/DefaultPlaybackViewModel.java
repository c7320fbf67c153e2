/*
 * A concrete PlaybackViewModel subclass with no members of its own.
 */
package unnamed;

public class DefaultPlaybackViewModel extends PlaybackViewModel {

}
