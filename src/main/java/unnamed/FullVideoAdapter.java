/*
 * Shows Song items as rows inflated from one layout and wires each row's taps. Title color follows
 * edit mode, and selection mode decides whether a checkbox or the more button is shown. An empty
 * title falls back to the display name. A tap in selection mode toggles the row and notifies
 * selectionListener; otherwise it hands the song to actionListener. Long press and the more button
 * go to listeners declared in the base class, which also supplies items, selectionMode,
 * selectedItems and inflater.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class FullVideoAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ViewDataBinding>> {
    /**
     * Told after a tap toggles a row in selection mode, so the caller can react to the new
     * selection.
     */
    public Updatable selectionListener;
    /**
     * Gets the tapped song, but only when selection mode is off.
     */
    public SnapshotListener actionListener;
    /**
     * Read only while binding, so a change reaches visible rows only after they are bound again.
     */
    public boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ViewDataBinding> holder, final int position) {
        final Song song = items.get(position);
        // A null entry returns before any view is touched.
        if (song == null) return;

        // Both branches set a color because a recycled row keeps whatever color it was last given.
        if (editMode) {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setTextColor(Color.WHITE);
        } else {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setTextColor(Color.BLACK);
        }

        // Visibility and checked state are set on every bind for the same recycling reason.
        showSelection(((ItemFullListVideoBinding) holder.getBinding()).checkBox,
                ((ItemFullListVideoBinding) holder.getBinding()).moreButton, position);

        // TextUtils.isEmpty treats null and "" alike, so either falls back to the display name.
        if (TextUtils.isEmpty(song.getTitle())) {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setText(song.getDisplayName());
        } else {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setText(song.getTitle());
        }

        // Listeners are rebound on every bind so the captured song and position match the row's
        // current item.
        bindListeners(holder.getBinding().getRoot(), ((ItemFullListVideoBinding) holder.getBinding()).moreButton, song, position);
    }

    /** In selection mode the checkbox shows the row's selection in place of the more button. */
    public void showSelection(CompoundButton checkBox, View moreButton, int position) {
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the more button's space, so the title does not shift, while GONE for
            // the checkbox frees its space.
            moreButton.setVisibility(View.INVISIBLE);
            // Positions absent from selectedItems read as false, so they show unchecked.
            checkBox.setChecked(selectedItems.get(position, false));
        } else {
            checkBox.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /** The tap, long press and more button of a row, as the list and grid rows have them too. */
    public void bindListeners(View row, View moreButton, final Song song, final int position) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return stops a selection tap from also opening the song.
                if (selectionMode) {
                    toggleSelection(position);
                    if (selectionListener != null) {
                        selectionListener.update();
                    }
                    return;
                }
                if (actionListener != null) {
                    actionListener.onSnapshot(song);
                }
            }
        });

        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even with no listener, so the long press is always consumed and no
                // click follows it.
                if (onItemLongClickListener == null) return true;
                onItemLongClickListener.onItemLongClick(song, position);
                return true;
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener == null) return;
                moreClickListener.onMoreClick(song, position);
            }
        });

    }

    public FullVideoAdapter(Context context) {
        super(context);
    }

    public void setActionListener(SnapshotListener listener) {
        this.actionListener = listener;
    }

    public void setSelectionListener(Updatable listener) {
        this.selectionListener = listener;
    }

    @Override
    public BaseHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return new BaseHolder<>(DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    /**
     * Any layout returned here must produce the binding that onBindViewHolder casts to.
     */
    public int getLayoutId() {
        return R.layout.item_full_list_video;
    }
}
