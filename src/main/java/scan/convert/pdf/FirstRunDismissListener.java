/*
 * Marks the first-run prompt as seen by storing false under its preference key, and takes no other
 * action.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class FirstRunDismissListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  FirstRunDismissListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.prefs.putBoolean("first_time_running_version_2.0.8", false);
  }
}
