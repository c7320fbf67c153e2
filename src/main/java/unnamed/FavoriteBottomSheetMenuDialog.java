/*
 * Bottom sheet whose four buttons each map, by their place in BUTTONS, to a menu code sent to the
 * parent fragment; the sheet then always closes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.player.alooplayer.R;

/**
 * The favourites' menu: it reports 15 shuffle, 16 play next, 17 add to queue or 18 add to
 * playlist to the host fragment's MediaQueueCallback.
 */
public class FavoriteBottomSheetMenuDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    /**
     * The order sets the codes: index i reports 15 + i, so btn_add_to_queue at index 2 sends 17.
     */
    public static final int[] BUTTONS = {R.id.btn_shuffle_all, R.id.btn_play_next, R.id.btn_add_to_queue, R.id.btn_add_to_playlist};

    public static FavoriteBottomSheetMenuDialog newInstance(Playlist playlist) {
        Bundle args = new Bundle();
        // The playlist travels in the arguments under "ext_item", so it survives fragment
        // re-creation.
        args.putSerializable("ext_item", playlist);
        FavoriteBottomSheetMenuDialog fragment = new FavoriteBottomSheetMenuDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_favorite_menu_more, container, false);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // Nothing is reported when the sheet has no parent fragment or the parent doesn't
            // implement MediaQueueCallback, and the sheet still dismisses.
            if (BUTTONS[i] == v.getId() && getParentFragment() instanceof MediaQueueCallback) {
                ((MediaQueueCallback) getParentFragment()).onMenuAction(15 + i);
            }
        }
        dismiss();
    }
}
