/*
 * Sorts image file names by the three characters before a four-character extension, such as the
 * three-digit page index at the end of the scanner's 18-digit page names.
 */
package scan.convert.pdf;

import java.util.Comparator;

final class ImageNameComparator implements Comparator
{
    // Compares the three characters just before the four-character extension
    public int compareNameSuffix(String first, String second)
    {
        // Names shorter than 7 characters throw. Example: "abc1234.jpg" yields "234", and results
        // compare character by character.
        String firstSuffix = first.substring(first.length() - 7, -4 + first.length());
        String secondSuffix = second.substring(second.length() - 7, -4 + second.length());
        // With zero-padded digits of equal width, this text order is the same as numeric order.
        return firstSuffix.compareTo(secondSuffix);
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareNameSuffix((String)first, (String)second);
    }
}
