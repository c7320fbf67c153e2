package unnamed;

/**
 * Row of the HideMusicFolderFromScan table: a music folder left out of the scan.
 */
public class ExcludedAudioFolder {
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
