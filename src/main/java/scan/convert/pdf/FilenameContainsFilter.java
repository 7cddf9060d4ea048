/*
 * Accepts directory entries whose names contain the given text, ignoring case by lowercasing both
 * sides; e.g. filter "Scan" accepts "myscan.pdf" and rejects "photo.pdf".
 */
package scan.convert.pdf;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameContainsFilter implements FilenameFilter {
	private String filter;
    final ListPdfActivity activity;

    public FilenameContainsFilter(
            ListPdfActivity listpdfactivity,
            String s) {
        activity = listpdfactivity;
        filter = s.toLowerCase();
    }

    public boolean accept(File file, String s) {
    	s = s.toLowerCase();
    	if(s.contains(filter))
            return true;
        else
        	return false;
    }


}
