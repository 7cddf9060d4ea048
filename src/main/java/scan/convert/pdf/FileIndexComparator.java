/*
 * Orders file names by the three characters just before a four-character extension, so the
 * 18-digit name 000000000000000012.jpg sorts by 012. Names shorter than seven characters throw.
 */
package scan.convert.pdf;

import java.util.Comparator;

class FileIndexComparator implements Comparator {
    final EditPDFActivity activity;

    FileIndexComparator(EditPDFActivity activity) {
        this.activity = activity;
    }

    // Compares the three characters before the four-character extension.
    public int compareByPageNumber(String first, String second) {
        return first.substring(first.length() - 7, first.length() - 4).compareTo(second.substring(second.length() - 7, second.length() - 4));
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByPageNumber((String) first, (String) second);
    }
}
