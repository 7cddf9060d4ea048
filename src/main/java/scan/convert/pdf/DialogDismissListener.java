package scan.convert.pdf;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DialogDismissListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses the dialog that was clicked, so it fits any dialog.
    if (paramDialogInterface != null)
      paramDialogInterface.dismiss();
  }
}
