/*
 * Shows a bottom sheet of actions for one private video. The Song passed to newInstance is kept in
 * the arguments under ext_item, and its title fills the header. Each of the three buttons reports
 * an action code with that song to the hosting activity before the sheet closes. The activity
 * receives these calls only if it implements MediaQueueCallback.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.player.alooplayer.R;

public class PrivateVideoMenuFragment extends BaseBottomSheetFragment implements View.OnClickListener {
    public MediaQueueCallback listener;

    public BottomSheetPrivateVideoMenuBinding binding;

    public static PrivateVideoMenuFragment newInstance(Song item) {
        final PrivateVideoMenuFragment fragment = new PrivateVideoMenuFragment();
        // With a null item no arguments are set, so the header stays as inflated and actions
        // report a null song.
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item", item);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public PrivateVideoMenuFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_private_video_menu_more, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Delete maps to 1, properties to 3 and unlock to 14; any other view id sends -1.
        int action = -1;
        switch (view.getId()) {
            case R.id.btn_delete:
                action = 1;
                break;
            case R.id.btn_properties:
                action = 3;
                break;
            case R.id.btn_unlock:
                action = 14;
                break;
        }
        if (listener != null) {
            Song item = null;
            if (getArguments() != null) {
                // A failed read or cast is printed and the action is still reported, with a null
                // song.
                try {
                    item = (Song) getArguments().getSerializable("ext_item");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listener.onMenuAction(action, item);
        }

        // The sheet closes after every click, whether or not a listener is attached.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnDelete.setOnClickListener(this);
        binding.btnProperties.setOnClickListener(this);
        binding.btnUnlock.setOnClickListener(this);

        if (getArguments() != null) {
            try {
                Song item = (Song) getArguments().getSerializable("ext_item");
                if (item != null) {
                    binding.title.setText(item.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener is only set when the activity implements the callback; otherwise clicks just
        // dismiss.
        if (getActivity() instanceof MediaQueueCallback) {
            this.listener = (MediaQueueCallback) getActivity();
        }
    }
}
