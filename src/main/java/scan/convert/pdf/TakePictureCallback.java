/*
 * Takes the picture only after autofocus reports success, passing the activity's raw and JPEG
 * callbacks. A failed focus takes nothing, and a camera error is printed.
 */
package scan.convert.pdf;

import android.hardware.Camera;

class TakePictureCallback
  implements Camera.AutoFocusCallback
{
  final CameraPreviewActivity activity;

  TakePictureCallback(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    if (success)
    {
      try
      {
        // The shutter callback is null, so no shutter hook runs.
        camera.takePicture(null, activity.rawCallback, activity.jpegCallback);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
