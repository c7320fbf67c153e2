package unnamed;

import android.content.Context;

/**
 * The grid view of a folder's videos; the screen lays it out in three columns. Rows, selection and listeners are those of FullVideoAdapter.
 */
public class VideoGridAdapter extends FullVideoAdapter {
    public VideoGridAdapter(Context context) {
        super(context);
    }
}
