/*
 * Clears the same first-run preference flag as the dismiss choice, then calls the activity's
 * rateApp with the activity itself as the argument.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class FirstRunOpenListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  FirstRunOpenListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.prefs.putBoolean("first_time_running_version_2.0.8", false);
    activity.rateApp(activity);
  }
}
