package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the music screens' view models (MusicViewModel, MusicViewModel2) over the one repository.
 */
public class MusicViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public MusicRepository repository;

    public MusicViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor(MusicRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(modelClass.getName(), e);
        }
    }
}
