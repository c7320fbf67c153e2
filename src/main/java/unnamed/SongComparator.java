/*
 * Compares two songs by one chosen field and flips the sign for descending order. Any field code
 * other than the three numeric ones falls back to name order.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders songs and videos by one field, ascending or descending, as the sort codes of Settings2
 * and the media-store queries do.
 */
public class SongComparator implements Comparator<Song> {
    public static final int NAME = 0;
    public static final int DATE_ADDED = 1;
    public static final int SIZE = 2;
    public static final int DURATION = 3;

    public final int field;
    public final boolean descending;

    public SongComparator(int field, boolean descending) {
        this.field = field;
        this.descending = descending;
    }

    @Override
    public int compare(Song first, Song second) {
        int order;
        switch (field) {
            case DATE_ADDED:
                order = Long.compare(first.getDateAdded(), second.getDateAdded());
                break;
            case SIZE:
                order = Long.compare(first.getSize(), second.getSize());
                break;
            case DURATION:
                order = Long.compare(first.getDuration(), second.getDuration());
                break;
            default:
                // String.valueOf turns a null name into the text "null", so rows without a name
                // sort as that word instead of throwing.
                order = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first.getDisplayName()), String.valueOf(second.getDisplayName()));
                break;
        }
        // Negating reverses the order. For example, sizes 10 and 20 compare to -1 ascending and 1
        // descending, so the larger file comes first.
        return descending ? -order : order;
    }
}
