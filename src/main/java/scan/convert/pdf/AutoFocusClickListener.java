/*
 * Starts a camera autofocus when the preview is tapped, with a callback that ignores the result.
 * Errors from the camera call are printed and dropped.
 */
package scan.convert.pdf;

import android.view.View;

class AutoFocusClickListener
  implements View.OnClickListener
{
  final CameraPreviewActivity activity;

  AutoFocusClickListener(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      // camera is a static field shared through CameraPreviewActivity, so it is checked before
      // each use.
      if (CameraPreviewActivity.camera != null)
        CameraPreviewActivity.camera.autoFocus(new AutoFocusNoOpCallback(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
