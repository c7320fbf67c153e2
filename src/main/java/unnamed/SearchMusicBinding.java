/*
 * Holds the views of the music search screen's layout so screen code reaches each one through a
 * field instead of looking it up by id. The constructor receives every view once and stores it in
 * a final field, so the references do not change for the binding's life. The views cover a search
 * input with its clear button, toolbar and app bar, separate result lists for videos and music, an
 * empty-state text, an albums title and list, a mini player and an ad container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchMusicBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final AppBarLayout appbar;
    public final AppCompatImageButton clearButton;
    public final AppCompatEditText searchEditText;
    public final TextView emptyState;
    public final ConstraintLayout defaultLayout;
    /**
     * Typed as a plain View, so code that needs list behaviour must cast it to the concrete class
     * the layout declares.
     */
    public final View albumsList;
    public final MiniMediaPlayingView miniPlayer;
    public final FrameLayout searchResultsLayout;
    public final EmptyRecyclerView videoList;
    public final EmptyRecyclerView musicList;
    public final Toolbar toolbar;
    public final TextView albumsTitle;

    public SearchMusicBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, AppBarLayout appbar, AppCompatImageButton clearButton, AppCompatEditText searchEditText, TextView emptyState, ConstraintLayout defaultLayout, View albumsList, MiniMediaPlayingView miniPlayer, FrameLayout searchResultsLayout, EmptyRecyclerView videoList, EmptyRecyclerView musicList, Toolbar toolbar, TextView albumsTitle) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appbar = appbar;
        this.clearButton = clearButton;
        this.searchEditText = searchEditText;
        this.emptyState = emptyState;
        this.defaultLayout = defaultLayout;
        this.albumsList = albumsList;
        this.miniPlayer = miniPlayer;
        this.searchResultsLayout = searchResultsLayout;
        this.videoList = videoList;
        this.musicList = musicList;
        this.toolbar = toolbar;
        this.albumsTitle = albumsTitle;
    }
}
