/*
 * Receives the result of a tap-to-focus request and ignores it, whether or not focus succeeded.
 */
package scan.convert.pdf;

import android.hardware.Camera;

class AutoFocusNoOpCallback
  implements Camera.AutoFocusCallback
{
  final AutoFocusClickListener listener;

  AutoFocusNoOpCallback(AutoFocusClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
  }
}
