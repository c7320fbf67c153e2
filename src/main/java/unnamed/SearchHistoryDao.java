/*
 * Adds a music search row, deletes one by id, and observes every stored row as LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the SearchMusicHistory table.
 */
public interface SearchHistoryDao {

    void insert(SearchMusicHistory searchHistory);

    void deleteById(int id);

    LiveData<List<SearchMusicHistory>> getAllSearchHistory();
}
