/*
 * Starts the photo save on SavePhotoActivity when the save view is clicked. The saving itself
 * happens in savePhoto.
 */
package scan.convert.pdf;

import android.view.View;

class SavePhotoClickListener
  implements View.OnClickListener
{
  final SavePhotoActivity activity;

  SavePhotoClickListener(SavePhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.savePhoto();
  }
}
