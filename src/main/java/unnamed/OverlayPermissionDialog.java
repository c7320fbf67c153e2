package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.player.alooplayer.R;

/**
 * Asks for the permission to show over other apps, which the popup player needs. OK opens the
 * system's setting for this app; its result reaches the activity under request 2084.
 */
public class OverlayPermissionDialog extends DialogFragment {

    public static OverlayPermissionDialog newInstance() {
        return new OverlayPermissionDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_overlay_permission)
                .setMessage(R.string.message_overlay_permission)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + requireActivity().getPackageName()));
                        requireActivity().startActivityForResult(intent, 2084);
                    }
                })
                .create();
    }
}
