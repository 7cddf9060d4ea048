package scan.convert.pdf;

import java.util.Comparator;

import scan.convert.pdf.model.FileItem;

final class ReverseDateComparator implements Comparator {
    /**
     * Orders by first page name descending, e.g. "b" before "a"; names compare as strings.
     */
    public int compareDescending(FileItem fileItem1, FileItem fileItem2) {
    	return fileItem2.getFirstPage().compareTo(fileItem1.getFirstPage());
    }

    public int compare(Object obj1, Object obj2) {
        return compareDescending((FileItem)obj1, (FileItem)obj2);
    }
}
