/*
 * Sort order for date mode in ListPdfActivity.searchFiles; Collections.sort is stable, so files
 * with equal times keep their relative order.
 */
package scan.convert.pdf;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator {
    final ListPdfActivity activity;

    FileDateComparator(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    /**
     * Orders files by lastModified, newest first.
     */
    public int compareFileDates(File file, File file1) {
        return Long.compare(file1.lastModified(), file.lastModified());
    }

    public int compare(Object obj, Object obj1) {
        return compareFileDates((File)obj, (File)obj1);
    }
}
