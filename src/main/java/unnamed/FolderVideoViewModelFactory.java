package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FolderVideoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository repository;

    public FolderVideoViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SongListViewModel(repository);
    }
}
