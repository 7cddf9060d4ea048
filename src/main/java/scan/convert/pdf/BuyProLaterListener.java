package scan.convert.pdf;

import android.content.DialogInterface;

class BuyProLaterListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  BuyProLaterListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses activity.dialog, not the dialog passed in, so that field must be non-null.
    activity.dialog.dismiss();
  }
}
