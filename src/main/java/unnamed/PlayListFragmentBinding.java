/*
 * Holds typed references to the views of the playlists screen, handed in through the constructor
 * by a concrete subclass, so screen code reaches them as fields: the favourites card with its
 * buttons and count, the create button, and the playlist list inside its swipe-refresh layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

public abstract class PlayListFragmentBinding extends ViewDataBinding {

    public final LinearLayout btnCreatePlayList;
    public final LinearLayout btnFavorite;
    public final AppCompatImageButton btnMoreFavorite;
    public final CardView cvFavorite;
    public final EmptyRecyclerView rvPlayList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvSongCount;
    public final TextView tvPlayListCount;

    /**
     * bindingComponent, root and localFieldCount go to ViewDataBinding; every view argument is
     * stored unchanged in the field of the same name.
     */
    public PlayListFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout btnCreatePlayList, LinearLayout btnFavorite, AppCompatImageButton btnMoreFavorite, CardView cvFavorite, EmptyRecyclerView rvPlayList, SwipeRefreshLayout swipeRefreshLayout, TextView tvSongCount, TextView tvPlayListCount) {
        super(bindingComponent, root, localFieldCount);
        this.btnCreatePlayList = btnCreatePlayList;
        this.btnFavorite = btnFavorite;
        this.btnMoreFavorite = btnMoreFavorite;
        this.cvFavorite = cvFavorite;
        this.rvPlayList = rvPlayList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvSongCount = tvSongCount;
        this.tvPlayListCount = tvPlayListCount;
    }
}
