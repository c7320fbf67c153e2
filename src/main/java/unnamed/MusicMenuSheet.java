/*
 * Lets the user pick one action for a song passed in through the fragment arguments. newInstance
 * stores the song under "ext_item", and onAttach finds the receiver. onCreateView builds the
 * layout through data binding, then onViewCreated wires the eight buttons to this fragment and
 * shows the title. onClick turns the tapped id into a code, reads the song back from the same key
 * and closes the sheet.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.player.alooplayer.R;

/**
 * Action sheet for one Song. A click reports an action code and the song to a MediaQueueCallback,
 * then calls dismiss().
 */
public class MusicMenuSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    public BottomSheetMusicMenuBinding binding;
    public MediaQueueCallback listener;

    /**
     * With a null item no arguments are set, so the title stays as laid out and onClick reports a
     * null song.
     */
    public static MusicMenuSheet newInstance(Song item) {
        MusicMenuSheet fragment = new MusicMenuSheet();
        if (item != null) {
            Bundle b = new Bundle();
            b.putSerializable("ext_item", item);
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated runs after this and reads it to
        // wire the buttons; attachToParent is false because the fragment adds the returned root to
        // its container itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.bottom_sheet_music_menu_more, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        int reqCode;
        // Codes 4 to 6 are never produced here, and rename gets 7 while edit gets 8 even though
        // edit is listed first; a receiver must use these exact numbers, and any other id yields
        // -1.
        switch (v.getId()) {
            case R.id.btn_add_to_playlist:
                reqCode = 0;
                break;
            case R.id.btn_delete:
                reqCode = 1;
                break;
            case R.id.btn_share:
                reqCode = 2;
                break;
            case R.id.btn_properties:
                reqCode = 3;
                break;
            case R.id.btn_edit:
                reqCode = 8;
                break;
            case R.id.btn_rename:
                reqCode = 7;
                break;
            case R.id.btn_play_next:
                reqCode = 9;
                break;
            case R.id.btn_add_to_queue:
                reqCode = 10;
                break;
            default:
                reqCode = -1; // Invalid request code
                break;
        }
        // Without a listener the click is dropped, but the sheet still closes.
        if (listener != null) {
            Song item = null;
            if (getArguments() != null) {
                item = (Song) getArguments().getSerializable("ext_item");
            }
            listener.onMenuAction(reqCode, item);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnPlayNext.setOnClickListener(this);
        binding.btnAddToQueue.setOnClickListener(this);
        binding.btnAddToPlaylist.setOnClickListener(this);
        binding.btnRename.setOnClickListener(this);
        binding.btnEdit.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnProperties.setOnClickListener(this);
        if (getArguments() != null) {
            // A value under "ext_item" that is not a Song throws ClassCastException at this cast;
            // it is printed and the title is left unset.
            try {
                Song item = (Song) getArguments().getSerializable("ext_item");
                if (item != null) {
                    binding.txtTitle.setText(item.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is checked before getActivity(). If neither implements the callback, listener stays null.
        if (getParentFragment() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getParentFragment();
        } else if (getActivity() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getActivity();
        }
    }

}
