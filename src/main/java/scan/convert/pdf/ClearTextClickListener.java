/*
 * Clears the name field on SavePhotoActivity when its view is clicked and leaves other state as it
 * is.
 */
package scan.convert.pdf;

import android.view.View;

class ClearTextClickListener
  implements View.OnClickListener
{
  final SavePhotoActivity activity;

  ClearTextClickListener(SavePhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.nameEditText.setText("");
  }
}
