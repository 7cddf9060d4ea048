/*
 * Dialog button handler on the main screen that passes control to MainActivity.MoreApp with a null
 * argument.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class BuyProConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  BuyProConfirmListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Only opens the store page, as MoreApp does; nothing is bought here.
    activity.MoreApp(null);
  }
}
