package scan.convert.pdf;

import java.util.Comparator;

import scan.convert.pdf.model.FileItem;

final class ReverseDateComparator implements Comparator {
    /**
     * Orders by label descending, e.g. "b" before "a"; labels compare as strings.
     */
    public int compareDescending(FileItem fileItem1, FileItem fileItem2) {
    	return fileItem2.getLabel().compareTo(fileItem1.getLabel());
    }

    public int compare(Object obj1, Object obj2) {
        return compareDescending((FileItem)obj1, (FileItem)obj2);
    }
}
