/*
 * Holds the views of the music player screen: navigation and menu buttons, playback controls with
 * skip, repeat-shuffle and timer buttons, the album art, seek bar and visualizer, and the title,
 * artist, time and sleep timer texts. The constructor only stores the views passed to it, and the
 * base binding gets the root and field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.CircleImageView;
import com.app.videoplayer.ui.components.MediaSeekBar;
import com.app.videoplayer.ui.components.PlayPauseView;
import com.app.videoplayer.ui.components.VisualizerView;

public abstract class MusicPlayerBinding extends ViewDataBinding {

    public final AppCompatImageButton btnBack;
    public final AppCompatImageButton btnEqualizer;
    public final AppCompatImageButton btnFavorite;
    public final AppCompatImageButton btnMenuMore;
    public final AppCompatImageButton btnPlayList;
    public final PlayPauseView btnPlayPause;
    public final AppCompatImageButton btnRepeatShuffle;
    public final AppCompatImageButton btnSkipNext;
    public final AppCompatImageButton btnSkipPrev;
    public final AppCompatImageButton btnTimer;
    public final CircleImageView imgAlbumArt;
    public final MediaSeekBar mediaSeekBar;
    public final TextView tvArtist;
    public final TextView tvCurrentTime;
    public final TextView tvDuration;
    public final TextView tvSleepTimer;
    public final TextView tvTitle;
    public final VisualizerView visualizerView;

    /**
     * Eighteen views follow the base arguments in a fixed order. Nine are AppCompatImageButton and
     * five are TextView, so swapping two of the same type still compiles but wires a button or
     * text to the wrong field.
     */
    public MusicPlayerBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnBack, AppCompatImageButton btnEqualizer, AppCompatImageButton btnFavorite, AppCompatImageButton btnMenuMore, AppCompatImageButton btnPlayList, PlayPauseView btnPlayPause, AppCompatImageButton btnRepeatShuffle, AppCompatImageButton btnSkipNext, AppCompatImageButton btnSkipPrev, AppCompatImageButton btnTimer, CircleImageView imgAlbumArt, MediaSeekBar mediaSeekBar, TextView tvArtist, TextView tvCurrentTime, TextView tvDuration, TextView tvSleepTimer, TextView tvTitle, VisualizerView visualizerView) {
        // localFieldCount passes to the base binding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnEqualizer = btnEqualizer;
        this.btnFavorite = btnFavorite;
        this.btnMenuMore = btnMenuMore;
        this.btnPlayList = btnPlayList;
        this.btnPlayPause = btnPlayPause;
        this.btnRepeatShuffle = btnRepeatShuffle;
        this.btnSkipNext = btnSkipNext;
        this.btnSkipPrev = btnSkipPrev;
        this.btnTimer = btnTimer;
        this.imgAlbumArt = imgAlbumArt;
        this.mediaSeekBar = mediaSeekBar;
        this.tvArtist = tvArtist;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvSleepTimer = tvSleepTimer;
        this.tvTitle = tvTitle;
        this.visualizerView = visualizerView;
    }
}
