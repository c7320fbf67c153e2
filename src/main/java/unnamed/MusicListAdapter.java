/*
 * Shows music search results as rows with a title and subtitle, bolding the first place in each
 * title where the query occurs, ignoring case. The query is read at bind time, so after setQuery
 * the bold changes only as rows are bound again. A tap goes to the base adapter's click listener,
 * and a long press to its second long-click listener with the row position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import java.util.Locale;

/**
 * The songs a music search found; the part of each title that matches the query is bold. A tap
 * plays the song, a long press opens its menu.
 */
public class MusicListAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemSearchMusicResultBinding>> {
    public String query;

    public MusicListAdapter(Context context) {
        super(context);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_music_result;
    }

    @Override
    public BaseHolder<ItemSearchMusicResultBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil gives each holder its binding, which onBindViewHolder
        // uses to reach the title and subtitle views.
        return new BaseHolder<>((ItemSearchMusicResultBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder<ItemSearchMusicResultBinding> holder, final int position) {
        final Song song = items.get(position);
        // A null title shows as empty text, so the span and the search below work on an empty
        // string.
        String title = song.getTitle() == null ? "" : song.getTitle();
        SpannableString text = new SpannableString(title);
        // Both sides are lowercased in the root locale. A query of "love" in the title "Lovesong"
        // gives start 0 and bolds characters 0 to 4. An empty or null query gives -1 and no bold.
        int start = TextUtils.isEmpty(query) ? -1 : title.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.getBinding().txtTitle.setText(text);
        holder.getBinding().txtSubtitle.setText(song.getSubtitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(song);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position captured at bind time is passed on. Returning true consumes the
                // long press, so no click follows it.
                if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(song, position);
                return true;
            }
        });
    }
}
