package unnamed;

import java.util.List;

/**
 * The search screen: shows the videos found for a query.
 */
public interface SearchVideoView {
    void showSearchResult(String query, List<Song> videos);
}
