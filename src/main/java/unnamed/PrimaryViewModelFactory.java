/*
 * Hands the repository given at construction to a new PrimaryViewModel on every create call.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PrimaryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository repository;

    public PrimaryViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted, and the result is cast unchecked to T.
        return (T) new PrimaryViewModel(repository);
    }
}
