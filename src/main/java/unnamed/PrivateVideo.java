package unnamed;

/**
 * A video moved into the private folder: path is where it is now, originalPath where it came from.
 * Stored by VideoStorage as JSON.
 */
public class PrivateVideo {
    public String path;
    public String originalPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
