package unnamed;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.player.alooplayer.R;

/**
 * The plain list view of a folder's videos: a row with the thumbnail, the name, the resolution and
 * how much of the video was watched. Selection and listeners are those of FullVideoAdapter.
 */
public class VideoListAdapter extends FullVideoAdapter {
    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseHolder<ViewDataBinding> holder, int position) {
        Song song = items.get(position);
        if (song == null) return;
        VideoItemBinding binding = (VideoItemBinding) holder.getBinding();
        showSelection(binding.checkboxSelection, binding.btnMore, position);
        binding.txtDisplayName.setText(song.getDisplayName());
        binding.txtResolution.setText(song.getResolution());
        // The watched part is the bookmark, the position the player last stopped at.
        binding.seekbarProcess.setMax((int) song.getDuration());
        binding.seekbarProcess.setProgress((int) song.getBookmark());
        binding.txtPercent.setText(song.getBookmark() * 100 / Math.max(1, song.getDuration()) + "%");
        Glide.with(context).load(song.getPath()).into(binding.imgThumb);
        bindListeners(binding.getRoot(), binding.btnMore, song, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_video;
    }
}
