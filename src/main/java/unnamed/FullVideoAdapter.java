package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * Binds a list of Song rows, with an optional selection mode driven by the base adapter's
 * selectionMode and selectedItems.
 */
public class FullVideoAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemFullListVideoBinding>> {
    public Updatable selectionListener;
    public SnapshotListener actionListener;
    public boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemFullListVideoBinding> holder, final int position) {
        final Song song = items.get(position);
        // A null entry returns before any view is touched, leaving the row as it was last bound.
        if (song == null) return;

        // Both branches set a color because holders are recycled; setting only one would carry a
        // color over from another row.
        if (editMode) {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setTextColor(Color.WHITE);
        } else {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setTextColor(Color.BLACK);
        }

        if (selectionMode) {
            ((ItemFullListVideoBinding) holder.getBinding()).checkBox.setVisibility(View.VISIBLE);
            ((ItemFullListVideoBinding) holder.getBinding()).moreButton.setVisibility(View.INVISIBLE);
            ((ItemFullListVideoBinding) holder.getBinding()).checkBox.setChecked(selectedItems.get(position, false));
        } else {
            ((ItemFullListVideoBinding) holder.getBinding()).checkBox.setVisibility(View.GONE);
            ((ItemFullListVideoBinding) holder.getBinding()).moreButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(song.getTitle())) {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setText(song.getDisplayName());
        } else {
            ((ItemFullListVideoBinding) holder.getBinding()).titleText.setText(song.getTitle());
        }

        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap only toggles selection and never reaches actionListener.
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

        holder.getBinding().getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even without a listener, so a long press is always consumed.
                if (onItemLongClickListener == null) return true;
                onItemLongClickListener.onItemLongClick(song, position);
                return true;
            }
        });

        ((ItemFullListVideoBinding) holder.getBinding()).moreButton.setOnClickListener(new View.OnClickListener() {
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
    public BaseHolder<ItemFullListVideoBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToParent; the RecyclerView attaches the row itself.
        return new BaseHolder<>((ItemFullListVideoBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    /**
     * Any layout returned here must produce an ItemFullListVideoBinding, because
     * onCreateViewHolder casts to it.
     */
    public int getLayoutId() {
        return R.layout.item_full_list_video;
    }
}
