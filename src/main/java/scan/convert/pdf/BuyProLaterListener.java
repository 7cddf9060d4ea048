/*
 * Dialog button handler on the main screen that closes its stored dialog and starts nothing else.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class BuyProLaterListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  BuyProLaterListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Dismisses activity.dialog, not the dialog passed in, so that field must be non-null.
    activity.dialog.dismiss();
  }
}
