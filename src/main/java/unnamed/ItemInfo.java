/*
 * Mutable record for one list entry: a title, a summary, a rank, an index and a total. Each is
 * read and written through plain accessors with no checks, and fields keep Java's null and zero
 * defaults until set.
 */
package unnamed;

public class ItemInfo {
    public String title, summary;
    public int rank;
    public int index;
    public int total;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    public String getSummary() {
        return summary;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
