/*
 * Builds an OK/Cancel AlertDialog from the arguments newInstance stores: title, message, a type
 * int and an optional data bundle. Cancel has no listener, so it only dismisses. OK copies the
 * data into a new bundle, adds the type and calls onWarningConfirmed on the first listener found.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm an action. On OK it hands the host (the parent fragment, else the
 * activity) the data it was given, with its type under "ext_type_warning".
 */
public class WarningDialog extends DialogFragment {

    /**
     * Values go into the arguments rather than fields because the framework restores arguments
     * when it re-creates the fragment.
     */
    public static WarningDialog newInstance(int type, String title, String message, Bundle data) {
        Bundle args = new Bundle();
        args.putInt("ext_type_warning", type);
        args.putString("ext_title", title);
        args.putString("ext_message", message);
        args.putBundle("ext_data_bundle", data);
        WarningDialog dialog = new WarningDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("ext_title"))
                .setMessage(args.getString("ext_message"))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle result = new Bundle();
                        // Without a data bundle the result holds just the type.
                        if (args.getBundle("ext_data_bundle") != null) {
                            result.putAll(args.getBundle("ext_data_bundle"));
                        }
                        // The type is put after the data, so it overwrites any "ext_type_warning"
                        // key the data carried.
                        result.putInt("ext_type_warning", args.getInt("ext_type_warning"));
                        // When neither the parent fragment nor the activity implements the
                        // listener, OK does nothing beyond closing the dialog.
                        WarningDialogListener listener = getParentFragment() instanceof WarningDialogListener
                                ? (WarningDialogListener) getParentFragment()
                                : getActivity() instanceof WarningDialogListener ? (WarningDialogListener) getActivity() : null;
                        if (listener != null) {
                            listener.onWarningConfirmed(result);
                        }
                    }
                })
                .create();
    }

    public interface WarningDialogListener {
        void onWarningConfirmed(Bundle data);
    }
}
