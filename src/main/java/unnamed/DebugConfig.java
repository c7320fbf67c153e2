package unnamed;

/**
 * Process-wide debug switch, set once when the app starts.
 */
public class DebugConfig {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugConfig.enabled = enabled;
    }
}
