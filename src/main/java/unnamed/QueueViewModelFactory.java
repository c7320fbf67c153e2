/*
 * Builds QueueViewModel instances that share the MusicRepository given to the constructor; create
 * ignores the requested class and returns a QueueViewModel cast to T.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class QueueViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    
    public QueueViewModelFactory(MusicRepository repository) {
        this.repository = repository;
    }
    
    public MusicRepository repository;
    
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new QueueViewModel(repository);
    }
}
