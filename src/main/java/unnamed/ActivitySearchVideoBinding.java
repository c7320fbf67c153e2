/*
 * Declares the search screen's view fields: search box, clear button, result list with its empty
 * text, history list with its title and header, toolbar and mini player. The constructor only
 * stores the views it is given, so a subclass must find them and pass them in this parameter
 * order. It binds no data itself and leaves the binding methods to the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

public abstract class ActivitySearchVideoBinding extends ViewDataBinding {

    public final AppCompatImageButton btnClear;
    public final AppCompatEditText edtSearch;
    public final TextView emptyView;
    public final View historyHeader;
    public final TextView historyTitle;
    public final LinearLayout layoutHistory;
    public final FrameLayout layoutResult;
    public final MiniMediaPlayingView miniMediaPlayingView;
    public final RecyclerView rvHistory;
    public final EmptyRecyclerView rvResult;
    public final Toolbar toolbar;

    /**
     * Parameter order is the contract with subclasses: swapping two arguments of the same type,
     * such as emptyView and historyTitle, compiles but puts the wrong view in each field.
     */
    public ActivitySearchVideoBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnClear, AppCompatEditText edtSearch, TextView emptyView, View historyHeader, TextView historyTitle, LinearLayout layoutHistory, FrameLayout layoutResult, MiniMediaPlayingView miniMediaPlayingView, RecyclerView rvHistory, EmptyRecyclerView rvResult, Toolbar toolbar) {
        // localFieldCount is the number of observable fields the subclass will watch.
        super(bindingComponent, root, localFieldCount);
        this.btnClear = btnClear;
        this.edtSearch = edtSearch;
        this.emptyView = emptyView;
        this.historyHeader = historyHeader;
        this.historyTitle = historyTitle;
        this.layoutHistory = layoutHistory;
        this.layoutResult = layoutResult;
        this.miniMediaPlayingView = miniMediaPlayingView;
        this.rvHistory = rvHistory;
        this.rvResult = rvResult;
        this.toolbar = toolbar;
    }
}
