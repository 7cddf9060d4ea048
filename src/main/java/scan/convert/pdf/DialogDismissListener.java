/*
 * Dialog button listener that only closes the dialog it was clicked in, and does nothing when that
 * dialog is null.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DialogDismissListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (dialog != null)
      dialog.dismiss();
  }
}
