package unnamed;

import android.os.FileObserver;

/**
 * Watches the private folder and passes each event on to its listener.
 */
public class PrivateFolderObserver extends FileObserver {
    public OnChangeListener listener;

    public PrivateFolderObserver(String path) {
        super(path);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if (listener != null) {
            listener.onChange(event, path);
        }
    }

    public interface OnChangeListener {
        void onChange(int event, String path);
    }
}
