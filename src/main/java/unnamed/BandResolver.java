package unnamed;

import android.content.Context;

import com.player.alooplayer.R;

/**
 * The preset used until the user picks or drags one: the custom preset (id 1), every band flat.
 */
public class BandResolver {

    public static EqualizerModel resolve(Context context) {
        return new EqualizerModel(context.getString(R.string.custom), 1, 0, 0, 0, 0, 0);
    }
}
