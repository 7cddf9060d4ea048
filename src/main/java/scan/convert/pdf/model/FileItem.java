package scan.convert.pdf.model;

/**
 * Holds one listed file. Fields are package-private, so classes in this package can read them
 * directly.
 */
public class FileItem {
	
	String path, name, label;	
	int pages;
	boolean selected;
	
	/**
	 * Path, pages, label and selection can change later through setters; the name cannot.
	 */
	public FileItem(String path, String name, int pages, String label, boolean selected){
		
		this.path = path;
		this.name = name;
		this.pages = pages;
		this.label = label;		
		this.selected = selected;
	
	}
	
	public String getLabel(){	return this.label;	}
	public void setPages(int pages){	this.pages = pages;	}
	public void setLabel(String label){this.label = label;}
	public void setSelected(boolean selected){	this.selected = selected;	}
	public int getPages(){ return this.pages;}
	public void setPath(String path){ this.path = path;	}	
	public String getPath(){return path;	}
	public String getName() {	return name;	}	
	public boolean isSelected(){ return selected;   }
	

	
	
	
}
