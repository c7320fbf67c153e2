package unnamed;

import java.io.Closeable;

public class CursorUtils {

    /** Closes a cursor or stream, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
