package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * Action sheet for one item. A click reports an action code and the item to the host's
 * MediaQueueCallback, then closes the sheet.
 */
public class VideoMenuBottomSheetDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    public BottomSheetSearchVideoMenuMoreBinding binding;
    public MediaQueueCallback listener;

    public static VideoMenuBottomSheetDialog newInstance(Song item) {
        VideoMenuBottomSheetDialog fragment = new VideoMenuBottomSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ext_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_search_video_menu_more, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_lock_private).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_properties).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        Song item = (Song) getArguments().getSerializable("ext_item");
        if (item != null) {
            ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        int action = -1;
        switch (view.getId()) {
            case R.id.btn_lock_private:
                action = 6;
                break;
            case R.id.btn_share:
                action = 2;
                break;
            case R.id.btn_properties:
                action = 3;
                break;
            case R.id.btn_delete:
                action = 1;
                break;        }
        if (listener != null) {
            listener.onMenuAction(action, (Song) getArguments().getSerializable("ext_item"));
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getParentFragment();
        } else if (getActivity() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getActivity();
        }
    }
}
