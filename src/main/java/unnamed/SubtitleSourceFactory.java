/*
 * Builds an ExoPlayer media source for one external subtitle file, returning null when the context
 * or URI is missing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

public class SubtitleSourceFactory {
    public static MediaSource createSource(Context context, Uri subUri) {
        if (context == null || subUri == null) {
            return null;
        }

        // A null transfer listener is passed, so no bandwidth events are reported.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "exampleplayer"), null);
        // The file is read as a single sample and tagged as SubRip and English whatever its
        // contents, with the duration left unset.
        return new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(
                new MediaItem.SubtitleConfiguration.Builder(subUri).setMimeType(MimeTypes.APPLICATION_SUBRIP)
                        .setLanguage("en").setSelectionFlags(Format.NO_VALUE).build(),
                C.TIME_UNSET);
    }



}
