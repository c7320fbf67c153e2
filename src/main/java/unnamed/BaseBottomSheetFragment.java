package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet menus.
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
}
