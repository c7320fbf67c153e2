/*
 * Builds a properties dialog from the arguments that newInstance stores and reads them back in
 * onCreateDialog each time the dialog is created. The view type chooses the layout: 0 fills the
 * single-song rows from the Song, and 1 hides the single section and shows the quantity and total
 * size strings as given. Each row whose value comes out empty is hidden rather than left blank.
 * The OK button just dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.player.alooplayer.R;

/**
 * Dialog showing properties of one Song or a summary of several, driven by the arguments from
 * newInstance.
 */
public class PropertiesDialogFragment extends DialogFragment {

    /**
     * The data-binding object for the dialog layout, replaced on each onCreateDialog.
     */
    public DetailBindingBase binding;

    /**
     * New instance properties dialog fragment.
     *
     * @param viewType 0 single, 1 multiple
     * @param item     the item
     * @param quantity the quantity
     * @param size     the size
     * @return the properties dialog fragment
     */
    public static PropertiesDialogFragment newInstance(int viewType, Song item, String quantity, String size) {
        PropertiesDialogFragment propertiesDialogFragment = new PropertiesDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreateDialog. Values that belong to the other view type
        // are stored as null.
        bundle.putInt("key_view_type", viewType);
        // The item goes in as Serializable and is cast back to Song when read.
        bundle.putSerializable("key_single_data", item);
        bundle.putString("key_multiple_quantity", quantity);
        bundle.putString("key_multiple_size", size);
        // The arguments travel in the fragment's Bundle, so they are available again when the
        // system recreates the fragment.
        propertiesDialogFragment.setArguments(bundle);
        return propertiesDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        inflater.inflate(R.layout.dialog_detail, null);
        // The view is built through data binding, so each row and value below can be reached by
        // field name.
        binding = (DetailBindingBase) DataBindingUtil.inflate(inflater, R.layout.dialog_detail, null, false);
        builder.setView(binding.getRoot());

        builder.setTitle(R.string.properties);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (binding != null) {

            if (getArguments() != null) {
                // A missing key reads as 0, so absent arguments fall into the single view; a type
                // other than 0 or 1 leaves both sections as the layout defines them.
                int viewType = getArguments().getInt("key_view_type");

                if (viewType == 0) {
                    Song item = (Song) getArguments().getSerializable("key_single_data");

                    // With no Song, the whole single section is hidden instead of each row.
                    if (item == null) {
                        binding.singleLayout.setVisibility(View.GONE);
                    } else {

                        if (!TextUtils.isEmpty(item.getTitle())) {
                            binding.titleValue.setText(item.getTitle());
                        } else {
                            binding.titleRow.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(item.getArtist())) {
                            binding.artistValue.setText(item.getArtist());
                        } else {
                            binding.artistRow.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(item.getAlbum())) {
                            binding.albumValue.setText(item.getAlbum());
                        } else {
                            binding.albumRow.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(item.getPath())) {
                            binding.pathValue.setText(item.getPath());
                        } else {
                            binding.pathRow.setVisibility(View.GONE);
                        }

                        // Each value below is computed first, and its row is hidden when the
                        // result is empty, the same rule as for the string fields above.
                        String modifyDate = KeyboardTimeUtils.formatDate(requireActivity(), item.getDateAdded());
                        if (!TextUtils.isEmpty(modifyDate)) {
                            binding.dateValue.setText(modifyDate);
                        } else {
                            binding.dateRow.setVisibility(View.GONE);
                        }

                        // The format row shows the file's extension.
                        String dateTaken = KeyboardTimeUtils.getFormat(item.getPath());
                        if (!TextUtils.isEmpty(dateTaken)) {
                            binding.formatValue.setText(dateTaken);
                        } else {
                            binding.formatRow.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(item.getResolution())) {
                            binding.resolutionValue.setText(item.getResolution());
                        } else {
                            binding.resolutionRow.setVisibility(View.GONE);
                        }

                        // Formatter turns the byte count into a localized size with units.
                        String fileSize = Formatter.formatFileSize(requireActivity(), item.getSize());
                        if (!TextUtils.isEmpty(fileSize)) {
                            binding.sizeValue.setText(fileSize);
                        } else {
                            binding.sizeRow.setVisibility(View.GONE);
                        }

                        // The duration is in milliseconds and is divided down to whole seconds:
                        // 3723000 ms becomes 3723 s, shown as 1:02:03, while 65 s shows as 01:05.
                        String duration = DateUtils.formatElapsedTime(item.getDuration() / 1000L);
                        if (!TextUtils.isEmpty(duration)) {
                            binding.durationValue.setText(duration);
                        } else {
                            binding.durationRow.setVisibility(View.GONE);
                        }
                    }

                } else if (viewType == 1) {
                    // The single section is hidden and the multiple section made visible
                    // explicitly, so this path does not depend on the layout's default visibility.
                    binding.singleLayout.setVisibility(View.GONE);
                    binding.multipleLayout.setVisibility(View.VISIBLE);

                    // Multiple
                    String quantity = getArguments().getString("key_multiple_quantity");
                    String size = getArguments().getString("key_multiple_size");

                    // quantity and size are preformatted strings from the caller and are shown
                    // unchanged; null, as stored for the single view, counts as empty.
                    if (!TextUtils.isEmpty(quantity)) {
                        binding.quantityValue.setText(quantity);
                    } else {
                        binding.quantityRow.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(size)) {
                        binding.totalSizeValue.setText(size);
                    } else {
                        binding.totalSizeRow.setVisibility(View.GONE);
                    }
                }
            }
        }
        return builder.create();
    }
}
