/*
 * Orders File objects by their names using case-sensitive String.compareTo; compare casts both
 * arguments to File, so any other type throws ClassCastException.
 */
package scan.convert.pdf;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    final ListPdfActivity activity;

    FileNameComparator(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public int compareFileNames(File file, File file1) {
        return file.getName().compareTo(file1.getName());
    }

    public int compare(Object obj, Object obj1) {
        return compareFileNames((File)obj, (File)obj1);
    }
}
