package scan.convert.pdf;

import android.view.View;

class SavePhotoClickListener
  implements View.OnClickListener
{
  final SavePhotoActivity activity;

  SavePhotoClickListener(SavePhotoActivity paramSavePhotoActivity)
  {
    this.activity = paramSavePhotoActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Saving is delegated, and this listener holds no state.
    activity.savePhoto();
  }
}
