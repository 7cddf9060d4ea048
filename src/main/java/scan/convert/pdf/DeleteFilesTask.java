/*
 * Background task that deletes each selected document's folder under AppUtils.documentsDir and
 * drops it from the shared list. It then posts message 0 so MainActivityHandler clears the
 * selection and refreshes the view.
 */
package scan.convert.pdf;

import android.os.Message;

import java.io.File;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.FileItem;

class DeleteFilesTask
  implements Runnable
{
  final DeleteConfirmListener listener;

  DeleteFilesTask(DeleteConfirmListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    for (int i = 0; i < MainActivity.selectedItems.size(); i++)
    {
      AppUtils.deleteRecursively(new File(AppUtils.documentsDir + ((FileItem) MainActivity.selectedItems.get(i)).getPath()));
      // Removing from fileItems does not change the loop bound, because the loop walks
      // selectedItems.
      MainActivity.fileItems.remove(MainActivity.selectedItems.get(i));
    }
    Message msg = new Message();
    msg.what = 0;
    listener.activity.handler.sendMessage(msg);
  }
}
