/*
 * Creates ViewModels by reflection, giving each one the MusicRepository passed at construction.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository source;

    public ViewModelFactory(MusicRepository repository) {
        source = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Builds the model asked for (PlayerViewModel, PrivateVideosViewModel, ...) on the repository.
        try {
            // Needs a public constructor taking exactly one MusicRepository, because
            // getConstructor finds nothing else.
            return modelClass.getConstructor(MusicRepository.class).newInstance(source);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an IllegalArgumentException that carries the class
            // name and the cause.
            throw new IllegalArgumentException(modelClass.getName(), e);
        }
    }
}
