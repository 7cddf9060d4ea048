/*
 * Orders FileItems by path: two paths both of the form New Document(n) compare by n as a number,
 * and any other pair compares as lowercase text.
 */
package scan.convert.pdf;

import java.util.Comparator;

import scan.convert.pdf.model.FileItem;

final class FolderNameComparator implements Comparator {
    public int compareFolderNames(FileItem fileItem1, FileItem fileItem2) {
    	// substring(13, length - 1) takes the digits inside the parentheses, so New Document(10)
    	// sorts after New Document(9) because 10 - 9 = 1.
    	if(fileItem1.getPath().matches("New Document\\(\\d{1,5}\\)") && fileItem2.getPath().matches("New Document\\(\\d{1,5}\\)"))
    		return Integer.parseInt(fileItem1.getPath().substring(13, fileItem1.getPath().length() -1))-Integer.parseInt(fileItem2.getPath().substring(13, fileItem2.getPath().length() -1));
    	else{
    	        return fileItem1.getPath().toLowerCase().compareTo(fileItem2.getPath().toLowerCase());    		
    	}
    }

    public int compare(Object obj1, Object obj2) {
        return compareFolderNames((FileItem)obj1, (FileItem)obj2);
    }
}
