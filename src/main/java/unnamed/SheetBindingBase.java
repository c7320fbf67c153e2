/*
 * Holds the views of a sheet layout in final fields set once by the constructor: a title text, a
 * song count text, a list, and two row containers named as create-playlist and favorite buttons.
 * ViewDataBinding receives the component, the root and the field count.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SheetBindingBase extends ViewDataBinding {

    public final LinearLayout createPlaylistButton;
    public final LinearLayout favoriteButton;
    public final RecyclerView recyclerView;
    public final TextView songCountText;
    public final TextView titleText;

    public SheetBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout createPlaylistButton, LinearLayout favoriteButton, RecyclerView recyclerView, TextView songCountText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.createPlaylistButton = createPlaylistButton;
        this.favoriteButton = favoriteButton;
        this.recyclerView = recyclerView;
        this.songCountText = songCountText;
        this.titleText = titleText;
    }
}
