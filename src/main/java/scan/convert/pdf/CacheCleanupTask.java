/*
 * Runnable that deletes each entry in the activity's external cache directory through
 * AppUtils.deleteRecursively and logs success or failure for each one.
 */
package scan.convert.pdf;

import java.io.File;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.Logger;

class CacheCleanupTask
  implements Runnable
{
  final CameraPreviewActivity activity;

  CacheCleanupTask(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Any exception, such as a null cache directory or a null listing, stops the loop and is only
    // printed, so any remaining entries stay.
    try
    {
      File[] files = activity.getExternalCacheDir().listFiles();
      for (int i = 0; i < files.length; i++)
        if (AppUtils.deleteRecursively(files[i]))
          Logger.logInfo("File", "delete success");
        else
          Logger.logInfo("File", "delete failue");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
