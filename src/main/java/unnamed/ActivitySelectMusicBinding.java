/*
 * Declares the song-picking screen's view fields: toolbar, app bar, search box, a select-all row
 * with its checkbox, the song list and an ad container. The constructor only stores the views
 * passed in, so a subclass must locate them and hand them over in this parameter order. It binds
 * no data and leaves the binding methods to a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.SearchBox;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivitySelectMusicBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final AppBarLayout appbar;
    public final LinearLayout btnSelectAll;
    public final AppCompatCheckBox cbSelectAll;
    public final EmptyRecyclerView rvSongs;
    public final SearchBox edtSearch;
    public final Toolbar toolbar;

    /**
     * adView and btnSelectAll are both LinearLayout, so swapping them compiles yet puts each view
     * in the other's field.
     */
    public ActivitySelectMusicBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, AppBarLayout appbar, LinearLayout btnSelectAll, AppCompatCheckBox cbSelectAll, EmptyRecyclerView rvSongs, SearchBox edtSearch, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appbar = appbar;
        this.btnSelectAll = btnSelectAll;
        this.cbSelectAll = cbSelectAll;
        this.rvSongs = rvSongs;
        this.edtSearch = edtSearch;
        this.toolbar = toolbar;
    }
}
