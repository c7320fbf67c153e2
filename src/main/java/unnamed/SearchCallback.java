package unnamed;

import java.util.List;

/**
 * Receives the songs found for a search query.
 */
public interface SearchCallback {
    void onSearchResult(String query, List<Song> songs);
}
