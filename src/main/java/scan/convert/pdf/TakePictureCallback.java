package scan.convert.pdf;

import android.hardware.Camera;

class TakePictureCallback
  implements Camera.AutoFocusCallback
{
  final CameraPreviewActivity activity;

  TakePictureCallback(CameraPreviewActivity paramCameraPreviewActivity)
  {
    this.activity = paramCameraPreviewActivity;
  }

  @Override
  public void onAutoFocus(boolean paramBoolean, Camera paramCamera)
  {
    // A failed focus takes no picture, and nothing here retries.
    if (paramBoolean)
    {
      try
      {
        paramCamera.takePicture(null, activity.rawCallback, activity.jpegCallback);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
