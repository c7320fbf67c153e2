/*
 * Data binding base for a video row: a more button, a selection checkbox, a RoundImageView
 * thumbnail, a SeekBarDraggable for progress, and texts for display name, percent and resolution.
 * The constructor passes the root and local field count to ViewDataBinding, then stores each view
 * in a final field. Its field names match those VideoListAdapter reads from its row binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.RoundImageView;
import com.app.videoplayer.ui.components.SeekBarDraggable;

public abstract class ViewDataBindingBase2 extends ViewDataBinding {

    public final AppCompatImageButton btnMore;
    public final AppCompatCheckBox checkboxSelection;
    public final RoundImageView imgThumb;
    public final SeekBarDraggable seekbarProcess;
    public final TextView txtDisplayName;
    public final TextView txtPercent;
    public final TextView txtResolution;

    public ViewDataBindingBase2(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnMore, AppCompatCheckBox checkboxSelection, RoundImageView imgThumb, SeekBarDraggable seekbarProcess, TextView txtDisplayName, TextView txtPercent, TextView txtResolution) {
        super(bindingComponent, root, localFieldCount);
        this.btnMore = btnMore;
        this.checkboxSelection = checkboxSelection;
        this.imgThumb = imgThumb;
        this.seekbarProcess = seekbarProcess;
        this.txtDisplayName = txtDisplayName;
        this.txtPercent = txtPercent;
        this.txtResolution = txtResolution;
    }
}
