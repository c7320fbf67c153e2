/*
 * Factory that never consults modelClass and always builds a FileListViewModel from the stored
 * repository, so callers must request that type or a supertype.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {

    public final FileListRepository store;

    public ViewModelFactory2(FileListRepository store) {
        this.store = store;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new FileListViewModel(store);
    }
}
