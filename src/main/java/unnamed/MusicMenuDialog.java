/*
 * Shows a bottom sheet of actions for one song and reports the chosen action to a callback.
 * newInstance stores the song in the arguments. onViewCreated shows the song's title and routes
 * each of the seven buttons to onClick. onAttach looks for the callback on the parent fragment,
 * then on the hosting activity. onClick turns the pressed button into an integer action code,
 * passes it with the song from the arguments, and then closes the sheet.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.player.alooplayer.R;

public class MusicMenuDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    public BottomSheetFolderMusicMenuMoreBinding binding;

    public MediaQueueCallback listener;

    public static MusicMenuDialog newInstance(Song song){
        MusicMenuDialog bottomSheetDialogFragment = new MusicMenuDialog();
        // With a null song no arguments are set, so the title keeps its layout text and the
        // callback receives a null song.
        if (song != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item", song);
            bottomSheetDialogFragment.setArguments(bundle);
        }
        return bottomSheetDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_folder_music_menu_more,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // -1 is left for any view id not listed below; the codes are not consecutive, so 3, 6, 7
        // and 8 never come from this sheet.
        int action = -1;
        switch (v.getId()){
            case R.id.btn_add_to_playlist:
                action = 0;
                break;

            case R.id.btn_delete:
                action = 1;
                break;

            case  R.id.btn_share:
                action = 2;
                break;

            case  R.id.btn_shuffle_all:
                action = 4;
                break;

            case R.id.btn_hide_scan:
                action = 5;
                break;

            case R.id.btn_play_next:
                action = 9;
                break;

            case R.id.btn_add_to_queue:
                action = 10;
                break;
        }

        if(listener != null){
            // The song is read back from the arguments rather than a field, so it is still present
            // after the fragment is recreated.
            Song song = getArguments() != null ? (Song) getArguments().getSerializable("ext_item") : null;
            listener.onMenuAction(action, song);
        }
        // dismiss() runs after every click, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every button shares this fragment as its listener and is told apart by view id in
        // onClick.
        binding.btnShuffleAll.setOnClickListener(this);
        binding.btnPlayNext.setOnClickListener(this);
        binding.btnAddToQueue.setOnClickListener(this);
        binding.btnAddToPlaylist.setOnClickListener(this);
        binding.btnHideScan.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);

        if(getArguments() != null){
            Song song = (Song) getArguments().getSerializable("ext_item");

            if(song != null){
                binding.titleText.setText(song.getTitle());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity. If neither implements the callback,
        // clicks are not reported at all.
        if(getParentFragment() instanceof MediaQueueCallback) listener = (MediaQueueCallback) getParentFragment();
        else if(getActivity() instanceof MediaQueueCallback) listener = (MediaQueueCallback) getActivity();
    }
}
