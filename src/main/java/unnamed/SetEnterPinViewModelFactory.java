package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SetEnterPinViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository repository;

    public SetEnterPinViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SetEnterPinViewModel(repository);
    }
}
