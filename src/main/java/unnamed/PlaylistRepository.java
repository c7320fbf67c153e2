/*
 * Contract for storing, reading, removing by id and observing as LiveData a list of
 * ExcludedVideoFolder items.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PlaylistRepository {
  void setItems(List<ExcludedVideoFolder> items);
  List<ExcludedVideoFolder> getItems();
  void removeItems(List<String> ids);
  LiveData<List<ExcludedVideoFolder>> observeItems();
}
