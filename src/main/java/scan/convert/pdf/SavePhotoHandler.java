/*
 * Receives SavePhotoTask's result on the main thread. Message 0 dismisses the progress dialog,
 * sends a broadcast, opens EditPDFActivity and finishes this screen. Message 1 dismisses the
 * dialog and shows a save-failed toast.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SavePhotoHandler extends Handler
{
  final SavePhotoActivity activity;

  SavePhotoHandler(SavePhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
    {
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      Intent finishIntent = new Intent();
      finishIntent.setAction("");
      activity.sendBroadcast(finishIntent);
      Intent editIntent = new Intent(activity.context, EditPDFActivity.class);
      // CLEAR_TOP closes any activities above an existing EditPDFActivity in the task instead of
      // stacking a new one on top of them.
      editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(editIntent);
      activity.finish();
      break;
    }
    // 1 comes from SavePhotoTask when the photo could not be saved.
    case 1:
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      Toast.makeText(activity.context, activity.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
