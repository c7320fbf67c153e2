package unnamed;

/**
 * Strings of the app's resources, for code that has no context at hand.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }
}
