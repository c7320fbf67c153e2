package unnamed;

/**
 * Reports the outcome of a playlist write: the playlist name, and whether another playlist had it
 * already (then nothing was written).
 */
public interface ToggleListener {
    void onToggled(String key, boolean newValue);
}
