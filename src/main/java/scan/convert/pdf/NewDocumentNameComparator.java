/*
 * Sorts document names, putting numbered default names in numeric order.
 */
package scan.convert.pdf;

import java.util.Comparator;

class NewDocumentNameComparator implements Comparator {
    final EditPDFActivity activity;

    NewDocumentNameComparator(EditPDFActivity activity) {
        this.activity = activity;
    }

    // Names like "New Document(12)" are ordered by their number, others case-insensitively.
    public int compareNewDocumentNames(String first, String second) {
        // Both names must match. "New Document(" is 13 characters, so substring from 13 to length
        // minus 1 holds the digits. "New Document(2)" against "New Document(10)" gives 2 − 10 =
        // −8, placing 2 first where text order would put 10 first. At most five digits keeps the
        // subtraction from overflowing.
        if ((!first.matches("New Document\\(\\d{1,5}\\)")) || (!second.matches("New Document\\(\\d{1,5}\\)")))
            return first.toLowerCase().compareTo(second.toLowerCase());
        return Integer.parseInt(first.substring(13, -1 + first.length())) - Integer.parseInt(second.substring(13, -1 + second.length()));
    }

    @Override
    public int compare(Object first, Object second) {
        return compareNewDocumentNames((String) first, (String) second);
    }
}
