package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.player.alooplayer.R;

/**
 * The grid view of a folder's videos; the screen lays it out in three columns. A cell shows the
 * thumbnail, the title and the duration; in selection mode a selected cell takes the accent colour.
 * Listeners are those of FullVideoAdapter.
 */
public class VideoGridAdapter extends FullVideoAdapter {
    public VideoGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseHolder<ViewDataBinding> holder, int position) {
        Song song = items.get(position);
        if (song == null) return;
        // The binding hands img_menu_more to iconView, img_thumb to actionView, txt_duration to
        // titleView and txt_title to subtitleView.
        VideoGridItemBinding binding = (VideoGridItemBinding) holder.getBinding();
        binding.iconView.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
        binding.mRoot.setCardBackgroundColor(selectionMode && selectedItems.get(position, false)
                ? ContextCompat.getColor(context, R.color.colorAccent) : Color.WHITE);
        binding.subtitleView.setText(TextUtils.isEmpty(song.getTitle()) ? song.getDisplayName() : song.getTitle());
        binding.titleView.setText(KeyboardTimeUtils.formatTime(context, song.getDuration()));
        Glide.with(context).load(song.getPath()).into(binding.actionView);
        bindListeners(binding.getRoot(), binding.iconView, song, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video;
    }
}
