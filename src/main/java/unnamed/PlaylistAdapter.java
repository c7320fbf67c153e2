/*
 * Binds each Playlist to a row inflated through data binding from the bottom-sheet playlist
 * layout, showing its title and a count label. Taps and long presses go to the listeners held by
 * the base adapter. Both listeners are optional, and a row whose listener is unset does nothing
 * for that gesture.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The playlists of the playlist picker and the playlists tab: each row shows the name and the
 * number of songs; a long press goes to the long-click listener.
 */
public class PlaylistAdapter extends BaseRecyclerAdapter<Playlist, BaseHolder<ThumbnailBindingBase>> {

    public PlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_play_list_bottom_sheet;
    }

    @Override
    public BaseHolder<ThumbnailBindingBase> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ThumbnailBindingBase) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ThumbnailBindingBase> holder, int position) {
        final Playlist playlist = items.get(position);
        holder.getBinding().txtTitle.setText(playlist.getPlaylistTitle());
        // The label is the number, a space and a word: a count of 1 gives "1" plus R.string.song,
        // while 0 or 5 give the number plus R.string.songs.
        holder.getBinding().txtCount.setText(String.format("%d %s", playlist.getCount(),
                context.getString(playlist.getCount() == 1 ? R.string.song : R.string.songs)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(playlist);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // getAdapterPosition is read at press time rather than captured at bind time,
                    // so the index stays right after rows above it are added or removed without a
                    // rebind.
                    onItemLongClickListener.onItemLongClick(playlist, holder.getAdapterPosition());
                }
                // With no listener the long press is not consumed, so lifting the finger still
                // counts as a tap on the row.
                return onItemLongClickListener != null;
            }
        });
    }
}
