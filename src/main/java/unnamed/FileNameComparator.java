package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders files by name, ignoring case. */
public class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
