package unnamed;

import com.player.alooplayer.R;

/** Action sheet for a video of a folder's list: rename, lock, share, properties, delete. */
public class VideoMoreDialog extends VideoActionSheet {

    public static VideoMoreDialog newInstance(Song item) {
        return withItem(new VideoMoreDialog(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_video_menu_more;
    }

    @Override
    public int[][] getActions() {
        return new int[][]{{R.id.btn_rename, 7}, {R.id.btn_lock_private, 6}, {R.id.btn_share, 2}, {R.id.btn_properties, 3}, {R.id.btn_delete, 1}};
    }
}
