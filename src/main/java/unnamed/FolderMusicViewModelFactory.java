package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FolderMusicViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final MusicRepository repository;

    public FolderMusicViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new FolderMusicViewModel(repository);
    }
}
