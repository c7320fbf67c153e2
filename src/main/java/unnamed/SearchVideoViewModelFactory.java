package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SearchVideoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository repository;

    public SearchVideoViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SearchViewModel(repository);
    }
}
