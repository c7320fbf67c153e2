package unnamed;

import android.content.Context;

import com.player.alooplayer.R;

/**
 * The preset used until the user picks one: every band flat.
 */
public class BandResolver {

    public static EqualizerModel resolve(Context context) {
        return new EqualizerModel(context.getString(R.string.normal), 0, 0, 0, 0, 0, 0);
    }
}
