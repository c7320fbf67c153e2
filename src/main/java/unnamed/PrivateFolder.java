package unnamed;

/**
 * Row of the PrivateFolder table: a video moved from path into the private folder at privatePath.
 */
public class PrivateFolder {
    public int id;
    public String path;
    public String privatePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }
}
