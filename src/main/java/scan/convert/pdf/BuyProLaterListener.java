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
    if (activity.dialog != null)
      activity.dialog.dismiss();
  }
}
