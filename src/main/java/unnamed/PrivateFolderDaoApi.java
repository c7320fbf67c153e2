package unnamed;

import java.util.List;

public interface PrivateFolderDaoApi {

    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    void onStringsReceived(List<String> value);
}
