/*
 * Builds a single-choice alert from the sort mode array with the current mode checked. On a pick
 * it tells the hosting activity if that activity implements Listener, then closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.player.alooplayer.R;

/**
 * Picks one of the sort modes of Settings2.getSortComparator (0..7) and reports it to the host's
 * Listener.
 */
public class SortDialog extends DialogFragment {

    public static SortDialog newInstance(int selectedIndex, Bundle data) {
        SortDialog dialog = new SortDialog();
        // A Bundle that is passed in is reused and gains the key, so the caller's Bundle is
        // changed. Without one, a new Bundle is made.
        Bundle bundle = data == null ? new Bundle() : data;
        bundle.putInt("ext_selected_index", selectedIndex);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sort)
                .setSingleChoiceItems(R.array.sort_modes, getArguments().getInt("ext_selected_index"), (dialog, which) -> {
                    // A host that is not a Listener gets no call, but the dialog still closes.
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onSortSelected(which);
                    }
                    dismiss();
                })
                .create();
    }

    public interface Listener {
        void onSortSelected(int mode);
    }
}
