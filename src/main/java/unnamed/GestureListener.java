package unnamed;

/**
 * Told by GestureController what a swipe on the video changed.
 */
public interface GestureListener {
    /** The window's brightness, in percent. */
    void onBrightnessChanged(int value);

    /** The music stream's volume index. */
    void onVolumeChanged(int value);

    /** The swipe ended: the indicators it showed can go. */
    void dismissPopups();
}
