/*
 * Binds a list of songs to checkable RecyclerView rows and switches between two display modes
 * using the inherited selection flag. In normal mode a row shows its action button, and a tap goes
 * to the item click listener. In selection mode a checkbox replaces the button, and a tap toggles
 * that position and reports it to the selection listener. The current song and playback state are
 * held here, and each setter rebinds every row so the bold title follows playback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter3 extends BaseRecyclerAdapter<Song, BaseHolder<CheckableItemBinding>> {
    public SelectionListener selectionListener;
    public Song currentSong;
    public PlaybackStateCompat playbackState;

    public MusicListAdapter3(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseHolder<CheckableItemBinding> holder, int position) {
        Song song = items.get(position);
        if (song != null) {
            if (!selectionMode) {
                holder.getBinding().checkBox.setVisibility(View.GONE);
                holder.getBinding().imageButton.setVisibility(View.VISIBLE);
            } else {
                // Positions with no entry in the selection set read as unchecked.
                boolean isChecked = selectedItems.get(position, false);
                // INVISIBLE rather than GONE keeps the button's space, so the row text does not
                // shift when selection mode starts.
                holder.getBinding().imageButton.setVisibility(View.INVISIBLE);
                holder.getBinding().checkBox.setVisibility(View.VISIBLE);
                holder.getBinding().checkBox.setChecked(isChecked);
            }

            holder.getBinding().secondaryText.setText(song.getSubtitle());
            holder.getBinding().primaryText.setText(song.getDisplayName());
            // The playing song's title is bold.
            boolean playing = currentSong != null && currentSong.getId() == song.getId() && MediaUtils.isPlaying(playbackState);
            holder.getBinding().primaryText.setTypeface(null, playing ? Typeface.BOLD : Typeface.NORMAL);

            // The placeholder drawable shows while the album art loads.
            Glide.with(context).load(song.getAlbumArt())
                    .placeholder(R.drawable.ic_default_music)
                    .into(holder.getBinding().roundImage);

            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(position);
                        if (selectionListener != null) selectionListener.onSelectionChanged(song, position);
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(song);
                        }
                    }
                }
            });

            holder.getBinding().getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true in both branches consumes the long press, so the plain click
                    // handler does not also fire for the same gesture.
                    if (onItemLongClickListener == null) return true;
                    onItemLongClickListener.onItemLongClick(song, position);
                    return true;
                }
            });


            // The action button reports through the second long-click listener, not the item click
            // listener, and it does so in either mode.
            holder.getBinding().imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLongClickListener2 != null) {
                        onItemLongClickListener2.onItemLongClick2(song, position);
                    }
                }
            });
        }
    }

    @Override
    public BaseHolder<CheckableItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new BaseHolder<>((CheckableItemBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    public void setItems(List<Song> items) {
        // A null list becomes an empty one, so later reads of items never hit null.
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        notifyDataSetChanged();
    }

    public void setCurrentSong(Song currentSong) {
        // Rebinding every row is what moves the bold title from the old song to the new one.
        this.currentSong = currentSong;
        notifyDataSetChanged();
    }

    public void setPlaybackState(PlaybackStateCompat playbackState) {
        this.playbackState = playbackState;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(Song item, int position);
    }

    public int getLayoutId() {
        return R.layout.item_music;
    }
}
