/*
 * Holds the camera preview activity it was built with and finishes it from onReceive, so a later
 * step such as EffectPDFActivity.next can close the camera screen by broadcast.
 */
package scan.convert.pdf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CameraFinishReceiver extends BroadcastReceiver
{
  final CameraPreviewActivity activity;

  public CameraFinishReceiver(CameraPreviewActivity cameraPreviewActivity)
  {
    this.activity = cameraPreviewActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Any broadcast delivered here finishes the activity, since no action is checked.
    this.activity.finish();
  }
}
