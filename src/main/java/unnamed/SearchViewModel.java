/*
 * Holds video search state for the UI. search trims a non-blank query, keeps it and asks the
 * repository to search, and results come back through getLiveItems. Saved queries go to the
 * repository's search history trimmed, and results and suggestions are plain fields the caller
 * sets and reads.
 */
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

    public void deleteVideos(List<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            repository.deleteVideos(items);
        }
    }

    public void saveQuery(String query) {
        // Blank or whitespace-only queries are ignored; "  cats " is saved as "cats".
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            repository.addVideoSearchHistory(query.trim());
        }
    }

    public void clearResults() {
        this.repository.clearVideoSearch();
    }

    public LiveData<List<SearchVideoHistory>> getHistoryLiveData() {
        return this.repository.getVideoSearchHistory();
    }

    public List<Song> getResults() {
        return this.results;
    }

    public List<Song> getSuggestions() {
        return suggestions;
    }

    public LiveData<List<Song>> getLiveItems() {
        return this.repository.getVideoSearch();
    }

    public String getQuery() {
        return query;
    }

    public void setSuggestions(List<Song> suggestions) {
        this.suggestions = suggestions;
    }

    public void search(String query, SearchVideoView toggleListener) {
        // A blank query leaves the previous query and search untouched.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            this.query = query.trim();
            this.repository.searchVideos(this.query);
        }
    }

    public void lockVideos(List<Song> items) {
        if (!ListUtils.isEmpty(items)) {
            this.repository.lockVideos(items);
        }
    }

    public void setResults(List<Song> results) {
        this.results = results;
    }

    @Override
    public void reset() {
        // The repository's search is cleared before the parent state is reset.
        this.clearResults();
        super.reset();
    }

    public void removeHistory(SearchVideoHistory item) {
        if (item != null) {
            this.repository.removeVideoSearchHistory(item);
        }
    }
}
