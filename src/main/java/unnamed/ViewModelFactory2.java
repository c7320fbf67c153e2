package unnamed;

public class ViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {

    public final FileRepository store;

    public ViewModelFactory2(FileRepository store) {
        this.store = store;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always builds a FileListViewModel, so the cast to T is unchecked.
        return (T) new FileListViewModel(store);
    }
}
