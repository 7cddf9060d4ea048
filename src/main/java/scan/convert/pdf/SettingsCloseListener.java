/*
 * Closes the settings screen when clicked. finish only ends SettingsActivity and saves nothing
 * itself.
 */
package scan.convert.pdf;

import android.view.View;

class SettingsCloseListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsCloseListener(SettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
