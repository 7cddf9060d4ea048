package scan.convert.pdf;

import android.content.DialogInterface;

class BuyProConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  BuyProConfirmListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only opens the store page, as MoreApp does; nothing is bought here.
    activity.MoreApp(null);
  }
}
