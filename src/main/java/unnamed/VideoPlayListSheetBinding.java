/*
 * Data binding base for the playlist sheet. It holds a toolbar LinearLayout, close and repeat
 * image buttons, a ShowHideLayout, the playlist RecyclerView, and texts for the repeat mode and
 * the bucket name. The constructor passes the root and local field count to ViewDataBinding before
 * it stores each view, and every view sits in a final field, so each is set once per binding and
 * never swapped.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.ShowHideLayout;

public abstract class VideoPlayListSheetBinding extends ViewDataBinding {

    public final LinearLayout toolbar;
    public final AppCompatImageButton closeButton;
    public final AppCompatImageButton repeatButton;
    public final ShowHideLayout rootLayout;
    public final RecyclerView playlistRecyclerView;
    public final TextView repeatModeText;
    public final TextView bucketNameText;

    public VideoPlayListSheetBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout toolbar, AppCompatImageButton closeButton, AppCompatImageButton repeatButton, ShowHideLayout rootLayout, RecyclerView playlistRecyclerView, TextView repeatModeText, TextView bucketNameText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.repeatButton = repeatButton;
        this.rootLayout = rootLayout;
        this.playlistRecyclerView = playlistRecyclerView;
        this.repeatModeText = repeatModeText;
        this.bucketNameText = bucketNameText;
    }
}
