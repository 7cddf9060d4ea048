package scan.convert.pdf;

import android.content.DialogInterface;

class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DeleteCancelListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the confirm dialog; the selection stays as it was.
    if (activity.dialog != null)
      activity.dialog.dismiss();
  }
}
