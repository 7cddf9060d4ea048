/*
 * On confirming deletion, shows a progress dialog and starts a background thread that deletes the
 * selected documents. The activity's handler dismisses that progress dialog later.
 */
package scan.convert.pdf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DeleteConfirmListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      activity.progressDialog = ProgressDialog.show(activity.context, null, activity.getString(R.string.deleting));
      new Thread(new DeleteFilesTask(this)).start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The confirm dialog is closed even when starting the deletion failed.
    if (activity.dialog != null)
      activity.dialog.dismiss();
  }
}
