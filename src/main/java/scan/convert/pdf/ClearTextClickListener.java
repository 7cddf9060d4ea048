package scan.convert.pdf;

import android.view.View;

class ClearTextClickListener
  implements View.OnClickListener
{
  final SavePhotoActivity activity;

  ClearTextClickListener(SavePhotoActivity paramSavePhotoActivity)
  {
    this.activity = paramSavePhotoActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Empties the name field and resets nothing else.
    activity.nameEditText.setText("");
  }
}
