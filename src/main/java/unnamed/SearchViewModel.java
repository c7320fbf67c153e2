package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

public class SearchViewModel extends PlaybackViewModel {
    public MusicRepository repository;

    public List<Song> results;
    public List<Song> suggestions;

    public String query;

    public SearchViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public void saveItems(List<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            repository.saveItems(items);
        }
    }

    public void saveQuery(String query) {
        // Null, empty or whitespace-only queries are dropped. Only the trimmed text is stored.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            repository.saveQuery(query.trim());
        }
    }

    public void removeByName(String query) {
        // The query is passed as given, without trimming.
        if (!TextUtils.isEmpty(query)) {
            repository.removeByName(query);
        }
    }

    /**
     * Acts on the repository only. The results field here keeps its list.
     */
    public void clearResults() {
        this.repository.clearResults();
    }

    public LiveData<List<SearchHistoryItem>> getHistoryLiveData() {
        return this.repository.getHistoryLiveData();
    }

    public List<Song> getResults() {
        return this.results;
    }

    public List<Song> getSuggestions() {
        return suggestions;
    }

    public LiveData<List<Song>> getLiveItems() {
        return this.repository.getLiveItems();
    }

    public String getQuery() {
        return query;
    }

    public void refreshData() {
        this.repository.refreshData();
    }

    public void setSuggestions(List<Song> suggestions) {
        this.suggestions = suggestions;
    }

    public void search(String query, SearchVideoView toggleListener) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            // The trimmed query is kept before the search starts, so getQuery matches what was
            // searched.
            this.query = query.trim();
            this.repository.search(query.trim(), toggleListener);
        }
    }

    public void saveSuggestions(List<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            this.repository.saveSuggestions(items);
        }
    }

    public void setResults(List<Song> results) {
        this.results = results;
    }

    @Override
    public void reset() {
        // Results are cleared before the parent state is reset.
        this.clearResults();
        super.reset();
    }

    public void saveItem(SearchHistoryItem item) {
        if (item != null) {
            this.repository.saveItem(item);
        }
    }
}
