/*
 * Opens a content URI as a read-only AssetFileDescriptor for Glide's LocalUriFetcher. The fetcher
 * calls loadResource to get the data, getDataClass to report its type, and close to release the
 * descriptor after the load.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

import com.bumptech.glide.load.data.LocalUriFetcher;

public final class AssetFileDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // ContentResolver may return null instead of throwing, and turning that into
        // FileNotFoundException reports a failed load instead of passing null on.
        AssetFileDescriptor result = contentResolver.openAssetFileDescriptor(uri, "r");
        if (result == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return result;
    }

    @Override
    public void close(AssetFileDescriptor assetFileDescriptor) throws IOException {
        // Closes the descriptor returned by loadResource.
        assetFileDescriptor.close();
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
