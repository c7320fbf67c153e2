package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the view model of either scan list page over the one repository.
 */
public class ScanVideoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final MusicRepository repository;

    public ScanVideoViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == ManageScanMusicViewModel.class) {
            return (T) new ManageScanMusicViewModel(repository);
        }
        return (T) new ManageScanVideoViewModel(repository);
    }
}
