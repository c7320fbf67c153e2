/*
 * Room DAO contract: insert a search, delete one by id, and observe all searches as LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the SearchVideoHistory table.
 */
public interface VideoSearchHistoryDao {

    void insert(SearchVideoHistory searchHistory);

    void deleteById(int id);

    LiveData<List<SearchVideoHistory>> getAllSearchHistory();
}
