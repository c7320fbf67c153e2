package unnamed;

/**
 * Row of the HideVideoFolderFromScan table: a video folder left out of the scan.
 */
public class ExcludedVideoFolder {
    public String bucketId;
    public int id;
    public String path;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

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
}
