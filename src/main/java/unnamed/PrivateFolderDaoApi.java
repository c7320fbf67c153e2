/*
 * Contract with one method, deleteByPaths, taking a list of path strings.
 */
package unnamed;

import java.util.List;

public interface PrivateFolderDaoApi {

    void deleteByPaths(List<String> privatePaths);
}
