/*
 * Dialog button handler on the main screen that closes MainActivity.dialog but leaves the field
 * itself set.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DeleteCancelListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The null check lets this run when no dialog is set.
    if (activity.dialog != null)
      activity.dialog.dismiss();
  }
}
