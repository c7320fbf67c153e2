/*
 * Gives VideoActionSheet its layout and button table; the base class wires the clicks and reports
 * the codes.
 */
package unnamed;

import com.player.alooplayer.R;

/** Action sheet for a found video: lock, share, properties, delete. */
public class VideoMenuBottomSheetDialog extends VideoActionSheet {

    public static VideoMenuBottomSheetDialog newInstance(Song item) {
        return withItem(new VideoMenuBottomSheetDialog(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_search_video_menu_more;
    }

    @Override
    public int[][] getActions() {
        // The codes are 6, 2, 3 and 1 in order; every id must exist in the layout.
        return new int[][]{{R.id.btn_lock_private, 6}, {R.id.btn_share, 2}, {R.id.btn_properties, 3}, {R.id.btn_delete, 1}};
    }
}
