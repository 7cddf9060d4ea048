/*
 * Holds one document entry as a mutable record of its path, date string, page count, first-page
 * string and selection flag, with getters and setters for each field.
 */
package scan.convert.pdf.model;

public class FileItem {
	
	/**
	 * The firstPage string and the pages count are set independently, and neither is checked
	 * against the other.
	 */
	String path, date, firstPage;	
	int pages;
	boolean selected;
	
	/**
	 * Path, pages, first page and selection can change later through setters; the date cannot.
	 */
	public FileItem(String path, String date, int pages, String firstPage, boolean selected){
		
		this.path = path;
		this.date = date;
		this.pages = pages;
		this.firstPage = firstPage;		
		this.selected = selected;
	
	}
	
	public String getFirstPage(){	return this.firstPage;	}
	public void setPages(int pages){	this.pages = pages;	}
	public void setFirstPage(String firstPage){this.firstPage = firstPage;}
	public void setSelected(boolean selected){	this.selected = selected;	}
	public int getPages(){ return this.pages;}
	public void setPath(String path){ this.path = path;	}	
	public String getPath(){return path;	}
	public String getDate() {	return date;	}	
	public boolean isSelected(){ return selected;   }
	

	
	
	
}
