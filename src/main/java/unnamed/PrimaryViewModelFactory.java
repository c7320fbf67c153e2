package unnamed;

public class PrimaryViewModelFactory extends pd.d {
    public MusicRepository repository;

    public PrimaryViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends od> T a(Class<T> modelClass) {
        // Always builds PrimaryViewModel; other requested classes fail at the caller's cast.
        return (T) new PrimaryViewModel(repository);
    }
}
