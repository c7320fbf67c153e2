/*
 * Holds nine TextView references for a music menu layout and leaves the binding behaviour to
 * subclasses, such as BottomSheetMusicMenuMoreBinding in this document.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetMusicMenuBinding extends ViewDataBinding {

    public final TextView btnAddToPlaylist;
    public final TextView btnAddToQueue;
    public final TextView btnDelete;
    public final TextView btnEdit;
    public final TextView btnPlayNext;
    public final TextView btnProperties;
    public final TextView btnRename;
    public final TextView btnShare;
    public final TextView txtTitle;

    /**
     * Views arrive by position, so a caller must pass them in exactly this parameter order.
     * bindingComponent, root and localFieldCount go straight to the ViewDataBinding constructor.
     */
    public BottomSheetMusicMenuBinding(Object bindingComponent, View root, int localFieldCount, TextView btnAddToPlaylist, TextView btnAddToQueue, TextView btnDelete, TextView btnEdit, TextView btnPlayNext, TextView btnProperties, TextView btnRename, TextView btnShare, TextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnAddToPlaylist = btnAddToPlaylist;
        this.btnAddToQueue = btnAddToQueue;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnPlayNext = btnPlayNext;
        this.btnProperties = btnProperties;
        this.btnRename = btnRename;
        this.btnShare = btnShare;
        this.txtTitle = txtTitle;
    }
}
