/*
 * Binds Song items into item_list_music rows. In selection mode a row shows a checkbox; otherwise
 * it shows a more button. The row at selectedIndex gets a bold title and a playing indicator that
 * runs or stops with the playing flag. Row clicks toggle selection and notify the
 * SelectionListener in selection mode, or go to the item click listener otherwise.
 * highlightMediaItem picks selectedIndex by matching media URIs, and updatePlaybackState updates
 * playing and clears the highlight when nothing can play, then refreshes the affected rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

public class MusicListAdapter2 extends BaseRecyclerAdapter<Song, BindingHolder> {
    /**
     * Position in items of the current track, or -1 for none; it is not adjusted when the list
     * changes.
     */
    public int selectedIndex = -1;
    public MusicListAdapter3.SelectionListener listener;
    public boolean playing;

    public MusicListAdapter2(Context context) {
        super(context);
    }

    /**
     * Static accessor the anonymous click listener uses to reach the adapter's listener field.
     */
    public static MusicListAdapter3.SelectionListener getListener(MusicListAdapter2 adapter) {
        return adapter.listener;
    }

    public int getLayoutId() {
        return R.layout.item_list_music;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemListMusicBinding itemListMusicBinding = (ItemListMusicBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        return new BindingHolder(itemListMusicBinding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        final Song song = items.get(position);
        if (null != song) {
            if (!selectionMode) {
                ((ItemListMusicBinding) holder.getBinding()).checkBox.setVisibility(View.INVISIBLE);
                ((ItemListMusicBinding) holder.getBinding()).moreButton.setVisibility(View.VISIBLE);
            } else {
                // Missing positions default to unchecked.
                boolean holderC = selectedItems.get(position, false);
                ((ItemListMusicBinding) holder.getBinding()).moreButton.setVisibility(View.INVISIBLE);
                ((ItemListMusicBinding) holder.getBinding()).checkBox.setVisibility(View.VISIBLE);
                ((ItemListMusicBinding) holder.getBinding()).checkBox.setChecked(holderC);
            }
            ((ItemListMusicBinding) holder.getBinding()).playingIndicator.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            ((ItemListMusicBinding) holder.getBinding()).titleText.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
            ((ItemListMusicBinding) holder.getBinding()).titleText.setText(song.getTitle());
            ((ItemListMusicBinding) holder.getBinding()).artistText.setText(song.getArtist());
            ((ItemListMusicBinding) holder.getBinding()).durationText.setText(KeyboardTimeUtils.formatTime(context, song.getDuration()));
            // The flag applies to every row, but the indicator is visible only on the selected
            // row.
            if (playing) {
                ((ItemListMusicBinding) holder.getBinding()).playingIndicator.start(true);
            } else {
                ((ItemListMusicBinding) holder.getBinding()).playingIndicator.stop(true);
            }
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode)
                    {
                        // Uses the position captured at bind time.
                        toggleSelection(position);
                        if (getListener(MusicListAdapter2.this) != null) getListener(MusicListAdapter2.this).onSelectionChanged(song, position);
                        return;
                    }
                    if (onItemClickListener != null) onItemClickListener.onItemClick(song);
                }
            });
            holder.getBinding().getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener == null) {
                        // The long click is consumed even with no listener, so it never falls
                        // through to other handling.
                        return true;
                    }
                    onItemLongClickListener.onItemLongClick(song, position);
                    return true;
                }
            });
            ((ItemListMusicBinding) holder.getBinding()).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreClickListener != null) moreClickListener.onMoreClick(song,position);
                }
            });
        }
    }

    public void setListener(MusicListAdapter3.SelectionListener listener) {
        this.listener = listener;
    }

    public void highlightMediaItem(MediaMetadataCompat metadata) {
        if (metadata == null) return;
        // This key is the value of MediaMetadataCompat.METADATA_KEY_MEDIA_URI; no URI leaves the
        // current highlight untouched.
        String mediaUri = metadata.getString("android.media.metadata.MEDIA_URI");
        if (TextUtils.isEmpty(mediaUri)) return;
        // The old row is kept so it can be redrawn without the highlight; the scan takes the first
        // song whose URI matches.
        int oldIndex = selectedIndex;
        selectedIndex = -1;
        for (int i = 0; i < items.size(); ++i) {
            Song song = items.get(i);
            if (null != song && mediaUri.equals(song.getMediaUri())) {
                selectedIndex = i;
                break;
            }
        }
        // Moving from row 2 to row 5 rebinds just those two rows; finding no match refreshes the
        // whole list instead.
        if (oldIndex != -1) {
            notifyItemChanged(oldIndex);
        }
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }else {
            notifyDataSetChanged();
        }
    }

    public void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        playing = MediaUtils.isPlaying(state);
        // A missing playlist counts as zero items, PlayerManager being the shared player
        // singleton.
        final int mediaItemCount = PlayerManager.getInstance().getPlaylist() != null ? PlayerManager.getInstance().getPlaylist().size() : 0;
        if (mediaItemCount == 0 || state.getState() == PlaybackStateCompat.STATE_NONE) {
            // The rebind of the old row runs later, when selectedIndex is already -1, so that row
            // loses its highlight.
            if (selectedIndex != -1) {
                notifyItemChanged(selectedIndex);
            }
            selectedIndex = -1;
        }
        // Rebinding the current row lets its indicator start or stop to match the new playing
        // flag.
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }
    }
}
