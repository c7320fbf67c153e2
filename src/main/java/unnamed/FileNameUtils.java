package unnamed;

public class FileNameUtils {

    /** The last segment of a path, extension included. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
