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
    // The null check lets this run when no dialog is set.
    if (activity.dialog != null)
      activity.dialog.dismiss();
  }
}
