/*
 * Empty raw-picture callback for the camera screen; it keeps the activity it is given but reads
 * nothing from it.
 */
package scan.convert.pdf;

import android.hardware.Camera;

class RawPictureCallback
  implements Camera.PictureCallback
{
  final CameraPreviewActivity activity;

  RawPictureCallback(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The raw data is ignored; the JPEG callback does the work.
   */
  @Override
  public void onPictureTaken(byte[] data, Camera camera)
  {
  }
}
