/*
 * Inflates the bottom sheet with data binding, routes its four buttons to one click handler, and
 * takes the host activity as MediaQueueCallback when attached; each click turns the button's id
 * into an action code, reports it, and closes the sheet.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The music player's menu for the song playing: it reports 0 add to playlist, 1 delete, 2 share or
 * 3 properties to the host's MediaQueueCallback, then closes.
 */
public class NowPlayingMenuDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    public BottomSheetNowPlayingMusicMenuMoreBinding binding;
    public MediaQueueCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_now_playing_music_menu_more, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnAddToPlaylist.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnProperties.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback leaves listener null, and clicks then only
        // dismiss the sheet.
        if (context instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            // Any id other than the first three falls through to 3; of the wired buttons only
            // btnProperties reaches it.
            listener.onMenuAction(id == R.id.btn_add_to_playlist ? 0 : id == R.id.btn_delete ? 1 : id == R.id.btn_share ? 2 : 3);
        }
        dismiss();
    }
}
