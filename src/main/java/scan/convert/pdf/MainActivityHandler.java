/*
 * Finishes work on the main thread for the codes it handles. Message 0 comes from DeleteFilesTask,
 * message 1 redisplays the documents in the current layout, and message 3 shares the converted
 * files. Each handled case dismisses the progress dialog if there is one, and any other code is
 * ignored.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MainActivityHandler extends Handler
{
  final MainActivity activity;

  MainActivityHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      // Clears the selection that DeleteFilesTask walked, then refreshes whichever adapter matches
      // listType before leaving select mode.
      MainActivity.selectedItems.clear();
      if (activity.listType == MainActivity.LIST_TYPE_GRID)
        activity.gridAdapter.notifyDataSetChanged();
      else
        activity.listAdapter.notifyDataSetChanged();
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      activity.exitSelectMode();
      break;
    case 1:
      if (activity.listType == MainActivity.LIST_TYPE_GRID)
        activity.showGridView();
      else
        activity.showListView();
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      break;
    case 3:
    {
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      activity.convertThread = null;
      activity.popupMenu = null;
      Toast.makeText(activity.context, activity.getString(R.string.convert_success), Toast.LENGTH_LONG).show();
      // The share intent carries convertedPaths as its stream extra with a generic binary type,
      // and it is offered through a chooser titled Export.
      Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
      intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
      intent.putExtra("android.intent.extra.STREAM", activity.convertedPaths);
      intent.setType("application/octet-stream");
      intent.putExtra("android.intent.extra.TEXT", "I am using " + activity.getString(R.string.app_name));
      activity.startActivity(Intent.createChooser(intent, "Export"));
      break;
    }
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
