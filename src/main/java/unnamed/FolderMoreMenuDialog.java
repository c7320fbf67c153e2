package unnamed;

import com.player.alooplayer.R;

/** Action sheet for a video folder: rename, hide from the scan, lock, delete. */
public class FolderMoreMenuDialog extends VideoActionSheet {

    public static FolderMoreMenuDialog newInstance(Song item) {
        return withItem(new FolderMoreMenuDialog(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_folder_video_menu_more;
    }

    @Override
    public int[][] getActions() {
        return new int[][]{{R.id.btn_rename, 7}, {R.id.btn_hide, 5}, {R.id.btn_lock_private, 6}, {R.id.btn_delete, 1}};
    }

    @Override
    public String getTitle(Song item) {
        return item.getFolderName();
    }
}
