package unnamed;

import android.content.Context;

import java.io.File;

/** The one file where the album art of the current song is saved. */
public class AlbumArtFiles {

    public static File getAlbumArtFile(Context context) {
        return new File(context.getCacheDir(), "album_art.jpg");
    }
}
