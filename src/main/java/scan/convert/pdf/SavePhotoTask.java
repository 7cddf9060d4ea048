package scan.convert.pdf;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collections;

import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

class SavePhotoTask
  implements Runnable
{
  final SavePhotoActivity activity;
  final File folder;

  SavePhotoTask(SavePhotoActivity activity, File folder)
  {
    this.activity = activity;
    this.folder = folder;
  }

  @Override
  public void run()
  {
    // The name is the 14-digit yyyyMMddHHmmss stamp, then MyApplication.pageSize, then "000.jpg".
    // substring(0, 14) leaves the stamp unchanged. Two saves in one second with the same page size
    // get the same name.
    File pageFile = new File(folder.getPath() + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Timestamp(System.currentTimeMillis())).substring(0, 14) + MyApplication.pageSize + "000.jpg");
    try
    {
      BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(pageFile));
      MyApplication.thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
      // The date shown for the item is taken from the yyyyMMdd prefix of the file name
      FileItem item = new FileItem(folder.getName(), pageFile.getName().substring(0, 4) + "-" + pageFile.getName().substring(4, 6) + "-" + pageFile.getName().substring(6, 8), 1, pageFile.getName(), false);
      MainActivity.fileItems.add(item);
      // The list is sorted before indexOf, so documentIndex gets the item's sorted position.
      if (MainActivity.sortType == 0)
        Collections.sort(MainActivity.fileItems, MainActivity.dateComparator);
      else
        Collections.sort(MainActivity.fileItems, MainActivity.nameComparator);
      MyApplication.outputName = folder.getName();
      activity.prefs.putString("folder_path", MyApplication.outputName);
      activity.prefs.putBoolean(MyApplication.outputName, false);
      MyApplication.documentIndex = MainActivity.fileItems.indexOf(item);
      MyApplication.paused = true;
      // Half-second pause before the handler is signalled.
      Thread.sleep(500L);
      Message msg = new Message();
      msg.what = 0;
      activity.handler.sendMessage(msg);
    }
    catch (Exception e)
    {
      // On failure message 1 has the handler dismiss its progress dialog and tell the user.
      e.printStackTrace();
      activity.handler.sendEmptyMessage(1);
    }
  }
}
