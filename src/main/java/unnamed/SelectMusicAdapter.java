/*
 * Lists songs with a title, artist and check box, and keeps the picked songs in a map keyed by
 * file path, apart from the rows shown. Replacing the rows leaves the map as it is, so a song that
 * a new filter shows again is still checked, because each bind reads its box from the map. A tap
 * toggles the song in the map, redraws its row and reports it through the base adapter's second
 * long-click listener. Selecting all or clearing reports the whole pick through the selection
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The song picker's rows: a tap checks or unchecks a song. The picked songs are kept by path, so
 * they stay picked while the search text changes the rows shown.
 */
public class SelectMusicAdapter extends BaseRecyclerAdapter<Song, RecyclerView.ViewHolder> {
    /**
     * A LinkedHashMap keeps the order songs were picked in, which getSelectedSongs returns. A
     * second song with the same path replaces the first.
     */
    public final Map<String, Song> selectedSongs = new LinkedHashMap<>();
    public OnSelectionChangeListener onSelectionChangeListener;

    public SelectMusicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_song;
    }

    public void setOnItemSelectListener(OnItemLongClickListener2<Song> listener) {
        setOnItemLongClickListener2(listener);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        onSelectionChangeListener = listener;
    }

    /** Shows the songs; with selectAll they are all picked. */
    public void setSongs(List<Song> songs, boolean selectAll) {
        // A copy is handed on so later changes to the caller's list do not change the rows; null
        // is passed through as is.
        setItems(songs == null ? null : new ArrayList<>(songs));
        if (selectAll) {
            setSelectAll(true);
        }
    }

    public void setSelectAll(boolean selectAll) {
        if (!selectAll) {
            selectedSongs.clear();
        }
        // With selectAll true every shown row is added, and picks hidden by the current filter
        // stay in the map. With false the map was just cleared and the loop runs zero times.
        for (int i = 0; selectAll && i < items.size(); i++) {
            selectedSongs.put(items.get(i).getPath(), items.get(i));
        }
        notifyDataSetChanged();
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged(getSelectedSongs());
        }
    }

    public List<Song> getSelectedSongs() {
        return new ArrayList<>(selectedSongs.values());
    }

    @Override
    public int getSelectedCount() {
        return selectedSongs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Song song = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_title)).setText(song.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.txt_artist)).setText(song.getArtist());
        ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).setChecked(selectedSongs.containsKey(song.getPath()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns null when the path was not picked, so one lookup both unpicks a
                // picked song and detects a new pick to add.
                if (selectedSongs.remove(song.getPath()) == null) {
                    selectedSongs.put(song.getPath(), song);
                }
                notifyItemChanged(holder.getAdapterPosition());
                if (onItemLongClickListener2 != null) {
                    onItemLongClickListener2.onItemLongClick2(song, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<Song> songs);
    }
}
