/*
 * Shows a dialog with a text field for a name and reports the name entered through
 * OnMenuActionListener. newInstance puts type, data and title into the fragment's arguments, and
 * onCreateDialog reads them back from there, so they persist when the system recreates the
 * fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.player.alooplayer.R;

/**
 * Asks for a name, showing "ext_old_name" of the data to start from. On OK it hands the host (the
 * parent fragment, else the activity) its type and the data with the name under "ext_name_input".
 */
public class InputNameDialog extends DialogFragment {
    public DialogInputNameBinding binding;

    public static InputNameDialog newInstance(int type, Bundle data, String title) {
        Bundle args = new Bundle();
        args.putInt("ext_type", type);
        args.putBundle("ext_data_bundle", data);
        args.putString("ext_title", title);
        InputNameDialog dialog = new InputNameDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        // Missing data becomes an empty bundle, so the field starts empty and the result still
        // carries a bundle.
        final Bundle data = args.getBundle("ext_data_bundle") != null ? args.getBundle("ext_data_bundle") : new Bundle();
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_input_name, null, false);
        // A missing old name leaves the field empty.
        binding.nameInput.setText(data.getString("ext_old_name"));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("ext_title"))
                .setView(binding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is put into the data bundle read above, so its other keys go
                        // back to the host with it.
                        data.putString("ext_name_input", binding.nameInput.getText().toString());
                        // With neither host implementing the listener, OK only closes the dialog.
                        OnMenuActionListener listener = getParentFragment() instanceof OnMenuActionListener
                                ? (OnMenuActionListener) getParentFragment()
                                : getActivity() instanceof OnMenuActionListener ? (OnMenuActionListener) getActivity() : null;
                        if (listener != null) {
                            listener.onInputNameResult(args.getInt("ext_type"), data);
                        }
                    }
                })
                .create();
    }
}
