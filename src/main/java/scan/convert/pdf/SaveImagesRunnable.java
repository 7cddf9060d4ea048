/*
 * Writes the page edits made in ListPhotoDragDropActivity to disk on a worker thread and reports
 * the outcome to the activity's handler. It deletes each removed page file and lowers the page
 * count of the document at MyApplication.documentIndex. When pages were moved, it renumbers the
 * remaining pages in their new order. If the folder still has files it records the first page and
 * sends message 0; if it is empty it deletes the folder, drops its FileItem and sends message 2.
 */
package scan.convert.pdf;

import android.os.Message;

import java.io.File;

import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

class SaveImagesRunnable implements Runnable {
    final ListPhotoDragDropActivity activity;

    SaveImagesRunnable(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    public void run() {
        try {
        	// paused and saving are raised before any file work; SaveResultHandler lowers saving
        	// when message 0 or 2 arrives.
        	MyApplication.paused = true;
            activity.saving = true;
            File file;
            // Only paths whose file still exists lower the page count, so a path listed twice
            // counts once.
            for (int i = 0; i <ListPhotoDragDropActivity.removedPaths.size(); i++) {
            	file = new File((String)ListPhotoDragDropActivity.removedPaths.get(i));
            	if(file.exists()){
            	    // Each deleted page lowers the page count of the item at index documentIndex by
            	    // one.
            	    file.delete();
                    ((FileItem)MainActivity.fileItems.get(MyApplication.documentIndex)).setPages(((FileItem)MainActivity.fileItems.get(MyApplication.documentIndex)).getPages() - 1);            	
            	}
            }
                   
            
            // The flag is reset here so the renumbering runs once per recorded move.
            if(MyApplication.pagesMoved){
                MyApplication.pagesMoved = false;
                
            // Rename in two passes so the new numbered names cannot collide with existing ones.
            for(int i = 0; i < ListPhotoDragDropActivity.pagePaths.size(); i++){
                file = new File((String)ListPhotoDragDropActivity.pagePaths.get(i));
                file.renameTo(new File(ListPhotoDragDropActivity.pagePaths.get(i) + ".temp"));
            }
            for(int i = 0; i < ListPhotoDragDropActivity.pagePaths.size(); i++){
                file = new File(ListPhotoDragDropActivity.pagePaths.get(i) + ".temp");
                // The position becomes a three-digit suffix: 7 gives 007, 42 gives 042 and 123
                // stays 123; positions of 1000 or more give four digits.
                String number = String.valueOf(i);
                if(i < 10)
                    number = "00" + number;
                else
                if(i < 100)
                    number = "0" + number;
                // The new name keeps the first 15 characters of the old name and adds the suffix,
                // so a page's position in pagePaths becomes its file order on disk.
                file.renameTo(new File(activity.outputDir + "/" + file.getName().substring(0, 15) + number + ".jpg"));
                }
            }
            File folder = new File(activity.outputDir);
            String fileNames[] = folder.list();
            // list() returns null for a missing folder, which throws and is caught below. The
            // first page becomes the first name after sorting.
            if(fileNames.length > 0) {
                BitmapUtils.sortByFileNumber(fileNames);
                ((FileItem)MainActivity.fileItems.get(MyApplication.documentIndex)).setFirstPage(fileNames[0]);
                Message msg = new Message();
                msg.what = 0;
                activity.handler.sendMessage(msg);
            } 
            else{
                // An empty folder means every page was removed, so both the folder and its list
                // entry are deleted and message 2 is sent.
                folder.delete();
                MainActivity.fileItems.remove(MyApplication.documentIndex);
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        }
        catch(Exception e) {
            // On a failure no message is sent, so the handler gets no result for this save.
            e.printStackTrace();
        }
    }
}
