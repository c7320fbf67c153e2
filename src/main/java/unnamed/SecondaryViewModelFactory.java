/*
 * Hands the repository given at construction to a new SecondaryViewModel on every create call,
 * whatever class is requested.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SecondaryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository repository;

    public SecondaryViewModelFactory(MusicRepository repository) {
        this.repository = repository;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The cast to T is unchecked.
        return (T) new SecondaryViewModel(repository);
    }
}
