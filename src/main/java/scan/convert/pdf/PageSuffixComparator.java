/*
 * Orders file names by the three characters just before a four-character extension, the same rule
 * as FileIndexComparator. For 000000000000000007.pdf the key is 007, and names shorter than seven
 * characters throw.
 */
package scan.convert.pdf;

import java.util.Comparator;

class PageSuffixComparator implements Comparator {
    final EditPDFActivity activity;

    PageSuffixComparator(EditPDFActivity activity) {
        this.activity = activity;
    }

    public int compareByPageSuffix(String first, String second) {
        return first.substring(first.length() - 7, first.length() - 4).compareTo(second.substring(second.length() - 7, second.length() - 4));
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByPageSuffix((String) first, (String) second);
    }
}
