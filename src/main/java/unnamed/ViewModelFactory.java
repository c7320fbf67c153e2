package unnamed;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public MusicRepository source;

    public ViewModelFactory(MusicRepository repository) {
        source = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PlayerViewModel(source);
    }
}
