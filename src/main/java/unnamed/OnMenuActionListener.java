package unnamed;

import android.os.Bundle;

/**
 * Receives the name typed in InputNameDialog, with the dialog's type and data.
 */
public interface OnMenuActionListener {

    void onInputNameResult(int type, Bundle data);
}
