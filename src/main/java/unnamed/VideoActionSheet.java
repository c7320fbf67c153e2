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
 * Action sheet for one video or folder. A click on one of its buttons reports that button's action
 * code and the item to the host's MediaQueueCallback, then closes the sheet.
 */
public abstract class VideoActionSheet extends BaseBottomSheetFragment implements View.OnClickListener {
    public MediaQueueCallback listener;

    public abstract int getLayoutId();

    /** Pairs of a button's id and the action code it reports. */
    public abstract int[][] getActions();

    public static <T extends VideoActionSheet> T withItem(T sheet, Song item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ext_item", item);
        sheet.setArguments(bundle);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int[] button : getActions()) {
            view.findViewById(button[0]).setOnClickListener(this);
        }
        Song item = (Song) getArguments().getSerializable("ext_item");
        if (item != null) {
            ((TextView) view.findViewById(R.id.txt_title)).setText(getTitle(item));
        }
    }

    /** The sheet's heading for its item. */
    public String getTitle(Song item) {
        return item.getTitle();
    }

    @Override
    public void onClick(View view) {
        int action = -1;
        for (int[] button : getActions()) {
            if (button[0] == view.getId()) {
                action = button[1];
            }
        }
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
