package unnamed;

import java.util.List;

/**
 * Access to the VideoHistory table.
 */
public interface VideoHistoryDao {

    List<VideoHistory> getAll();
}
