package unnamed;

public class SecondaryViewModelFactory extends pd.d {
    public MusicRepository repository;

    public SecondaryViewModelFactory(MusicRepository repository) {
        this.repository = repository;

    }

    @Override
    public <T extends od> T a(Class<T> modelClass) {
        // Always builds SecondaryViewModel; other requested classes fail at the caller's cast.
        return (T) new SecondaryViewModel(repository);
    }
}
