/*
 * newInstance stores the playlist in the arguments; onCreateView makes this sheet the listener of
 * every id in BUTTONS, and onClick finds the clicked id there and sends the code at the same index
 * in CODES, with the arguments, to the parent fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.player.alooplayer.R;

/**
 * A playlist's menu: it reports 0 add to playlist, 1 delete, 4 shuffle, 7 rename, 9 play next or
 * 10 add to queue to the host fragment's MediaQueueCallback, with the playlist under "ext_item".
 */
public class PlayListBottomSheetMenuDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    public static final int[] BUTTONS = {R.id.btn_add_to_playlist, R.id.btn_delete, R.id.btn_shuffle_all, R.id.btn_rename, R.id.btn_play_next, R.id.btn_add_to_queue};
    /**
     * Entry i is the code for BUTTONS[i], so both arrays must keep the same length and order;
     * btn_rename at index 3, for example, sends 7.
     */
    public static final int[] CODES = {0, 1, 4, 7, 9, 10};

    public static PlayListBottomSheetMenuDialog newInstance(Playlist playlist) {
        Bundle args = new Bundle();
        args.putSerializable("ext_item", playlist);
        PlayListBottomSheetMenuDialog fragment = new PlayListBottomSheetMenuDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_play_list_menu_more, container, false);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // If the parent fragment is not a MediaQueueCallback nothing is sent, yet the sheet
            // still closes.
            if (BUTTONS[i] == v.getId() && getParentFragment() instanceof MediaQueueCallback) {
                ((MediaQueueCallback) getParentFragment()).onMenuAction(CODES[i], getArguments());
            }
        }
        dismiss();
    }
}
