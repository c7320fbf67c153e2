/*
 * Builds a PlaylistPickerViewModel around the given repository for any modelClass it is asked for.
 * modelClass is never checked, so callers must request only that view model.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PlaylistPickerViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final MusicRepository repository;

    public PlaylistPickerViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PlaylistPickerViewModel(repository);
    }
}
