package scan.convert.pdf;

import android.view.View;

class SettingsCloseListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsCloseListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Only finishes the activity. Choices were already stored on click.
    activity.finish();
  }
}
