/*
 * Looks up id resources by name and reads asset files as text. The reads return an empty string on
 * any failure, so to callers an empty asset looks the same as a failed read.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class y80 {

    public static int a(String name) {
        // getIdentifier returns 0 when no id of that name exists.
        return h90.a().getResources().getIdentifier(name, "id", h90.a().getPackageName());
    }

    public static String b(String file) {
        return a(file, null);
    }

    public static String a(String file, String charset) {
        AssetManager assetManager = h90.a().getAssets();
        try {
            InputStream inputStream = assetManager.open(file);
            byte[] data = j90.a(inputStream);
            if (data == null) {
                return "";
            } else {
                // When j90.e returns true for the charset, the platform default charset decodes
                // the bytes; otherwise the named charset is used.
                if (j90.e(charset)) {
                    return new String(data);
                } else {
                    try {
                        return new String(data, charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (IOException e) {
            // A missing asset or read error falls through to the empty string below.
            e.printStackTrace();
        }

        return "";
    }

}
