/*
 * Worker-thread loader for the page-order screen. It lists the document folder, keeps only page
 * images, sorts them, publishes the list through a static field and then signals the main thread.
 */
package scan.convert.pdf;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadPagesRunnable implements Runnable {
    final ListPhotoDragDropActivity activity;

    LoadPagesRunnable(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    /**
     * Full paths of the document's 18-digit pages, in page-index order, then message 1.
     */
    public void run() {
        List paths = new ArrayList();
        String names[] = new File(activity.outputDir).list();
        for (int i = 0; i < names.length; i++) {
            // The unescaped dot matches any character; for example 123456789012345678.jpg matches,
            // while a 17-digit name or page.jpg does not, and the match is case-sensitive.
            if (names[i].matches("[0-9]{18}.jpg"))
                paths.add(activity.outputDir + "/" + names[i]);
        }
        // Sorted with PhotoNameComparator because File.list gives no guaranteed order.
        Collections.sort(paths, new PhotoNameComparator(activity));
        // Published before the message is sent, so the handler finds the list when message 1
        // arrives.
        ListPhotoDragDropActivity.pagePaths = paths;
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
