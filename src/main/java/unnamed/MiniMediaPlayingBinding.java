/*
 * Holds the views of the mini player bar, which has a music half and a video half built alike.
 * Each half has a close button, a play-pause control, a queue button, its own layout and title,
 * position and duration texts. The constructor only stores the views it receives.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PlayPauseView;

public abstract class MiniMediaPlayingBinding extends ViewDataBinding {

    public final AppCompatImageButton btnCloseMusic;
    public final AppCompatImageButton btnCloseVideo;
    public final PlayPauseView btnPlayPauseMusic;
    public final PlayPauseView btnPlayPauseVideo;
    public final AppCompatImageButton btnQueueMusic;
    public final AppCompatImageButton btnQueueVideo;
    /**
     * Holds the music controls; the video controls sit in miniVideoLayout.
     */
    public final LinearLayout miniMusicLayout;
    public final LinearLayout miniVideoLayout;
    public final TextView musicDurationText;
    public final TextView musicPositionText;
    public final TextView musicTitle;
    public final TextView videoDurationText;
    public final TextView videoPositionText;
    public final TextView videoTitle;

    /**
     * The views arrive in the fixed order of this parameter list, music before video within each
     * kind. Swapping two arguments of the same type still compiles but puts a view in the wrong
     * field, so a caller has to keep this order.
     */
    public MiniMediaPlayingBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnCloseMusic, AppCompatImageButton btnCloseVideo, PlayPauseView btnPlayPauseMusic, PlayPauseView btnPlayPauseVideo, AppCompatImageButton btnQueueMusic, AppCompatImageButton btnQueueVideo, LinearLayout miniMusicLayout, LinearLayout miniVideoLayout, TextView musicDurationText, TextView musicPositionText, TextView musicTitle, TextView videoDurationText, TextView videoPositionText, TextView videoTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnCloseMusic = btnCloseMusic;
        this.btnCloseVideo = btnCloseVideo;
        this.btnPlayPauseMusic = btnPlayPauseMusic;
        this.btnPlayPauseVideo = btnPlayPauseVideo;
        this.btnQueueMusic = btnQueueMusic;
        this.btnQueueVideo = btnQueueVideo;
        this.miniMusicLayout = miniMusicLayout;
        this.miniVideoLayout = miniVideoLayout;
        this.musicDurationText = musicDurationText;
        this.musicPositionText = musicPositionText;
        this.musicTitle = musicTitle;
        this.videoDurationText = videoDurationText;
        this.videoPositionText = videoPositionText;
        this.videoTitle = videoTitle;
    }
}
