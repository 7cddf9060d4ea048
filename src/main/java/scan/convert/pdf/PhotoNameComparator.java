/*
 * Orders page file names by the three characters just before a four-character extension, compared
 * as text; e.g. a name ending 005.jpg sorts before one ending 012.jpg. Names shorter than seven
 * characters throw.
 */
package scan.convert.pdf;

import java.util.Comparator;

class PhotoNameComparator implements Comparator {
    final ListPhotoDragDropActivity activity;

    PhotoNameComparator(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    public int comparePageIndex(String s, String s1) {
        return s.substring(s.length() - 7, s.length() - 4).compareTo(s1.substring(s1.length() - 7, s1.length() - 4));
    }

    public int compare(Object obj, Object obj1) {
        return comparePageIndex((String)obj, (String)obj1);
    }
}
