/*
 * Holds the views of the playlist detail screen for a data binding subclass, which passes them in
 * cast to their widget types. These are a toolbar, two cover images, name and song count texts, a
 * select-all check box, the song list, an empty view and a mini player. Each field is final and
 * set once in the constructor, after the base class gets the binding component, the root and the
 * observed-field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

public abstract class DetailPlayListBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkboxSelectAll;
    public final TextView emptyView;
    public final AppCompatImageView imageCover;
    public final AppCompatImageView imageCoverDefault;
    public final MiniMediaPlayingView miniMediaPlayingView;
    public final EmptyRecyclerView recyclerView;
    public final TextView textPlaylistName;
    public final TextView textSongCount;
    public final Toolbar toolbar;

    /**
     * The view arguments follow the fields' alphabetical order, so a subclass must cast and pass
     * its slots in that same order.
     */
    public DetailPlayListBinding(Object bindingComponent, View root, int localFieldCount, AppCompatCheckBox checkboxSelectAll, TextView emptyView, AppCompatImageView imageCover, AppCompatImageView imageCoverDefault, MiniMediaPlayingView miniMediaPlayingView, EmptyRecyclerView recyclerView, TextView textPlaylistName, TextView textSongCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxSelectAll = checkboxSelectAll;
        this.emptyView = emptyView;
        this.imageCover = imageCover;
        this.imageCoverDefault = imageCoverDefault;
        this.miniMediaPlayingView = miniMediaPlayingView;
        this.recyclerView = recyclerView;
        this.textPlaylistName = textPlaylistName;
        this.textSongCount = textSongCount;
        this.toolbar = toolbar;
    }
}
