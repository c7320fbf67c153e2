package unnamed;

/**
 * Called after a keyed switch changes; newValue is the state after the change.
 */
public interface ToggleListener {
    void onToggled(String key, boolean newValue);
}
