/*
 * Finishes edge detection on the main thread when message 0 arrives. It clears processing and
 * turns the eight detected corner values into corners on the preview bitmap. When that bitmap does
 * not fit the preview layout, it shrinks the bitmap and scales the corners to match. It then adds
 * a CropOverlayView built from the result. Corner values are x,y pairs in the order top-left,
 * top-right, bottom-right, bottom-left.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import scan.convert.pdf.customviews.CropOverlayView;
import scan.convert.pdf.model.MyApplication;

class DetectPdfHandler extends Handler
{
  final DetectPDFActivity activity;

  DetectPdfHandler(DetectPDFActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
    {
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
      // DetectPdfClickListener handles clicks only while processing is false.
      activity.processing = false;
      // Detected corners are relative to a 320 pixel wide image
      float detectionScale = MyApplication.previewBitmap.getWidth() / 320.0F;
      // When all eight values are zero, no page was found, so the corners fall back to the full
      // bitmap rectangle.
      if ((activity.detectedCorners[0] == 0) && (activity.detectedCorners[1] == 0) && (activity.detectedCorners[2] == 0) && (activity.detectedCorners[3] == 0) && (activity.detectedCorners[4] == 0) && (activity.detectedCorners[5] == 0) && (activity.detectedCorners[6] == 0) && (activity.detectedCorners[7] == 0))
      {
        activity.cornerCoords[0] = 0;
        activity.cornerCoords[1] = 0;
        activity.cornerCoords[2] = MyApplication.previewBitmap.getWidth();
        activity.cornerCoords[3] = 0;
        activity.cornerCoords[4] = MyApplication.previewBitmap.getWidth();
        activity.cornerCoords[5] = MyApplication.previewBitmap.getHeight();
        activity.cornerCoords[6] = 0;
        activity.cornerCoords[7] = MyApplication.previewBitmap.getHeight();
      }
      else
      {
        // Example: a 960-wide bitmap gives detectionScale = 3.0, so a detected x of 100 becomes 300.
        for (int j = 0; j < 8; j++)
          activity.cornerCoords[j] = ((int)(activity.detectedCorners[j] * detectionScale));
      }
      activity.topLeft = new Point(activity.cornerCoords[0], activity.cornerCoords[1]);
      activity.topRight = new Point(activity.cornerCoords[2], activity.cornerCoords[3]);
      activity.bottomRight = new Point(activity.cornerCoords[4], activity.cornerCoords[5]);
      activity.bottomLeft = new Point(activity.cornerCoords[6], activity.cornerCoords[7]);
      // A bitmap that already fits in both dimensions is used as is, and scale is left unchanged.
      if ((MyApplication.previewBitmap.getHeight() <= activity.previewLayout.getMeasuredHeight()) && (MyApplication.previewBitmap.getWidth() <= activity.previewLayout.getMeasuredWidth()))
      {
        activity.pageBitmap = MyApplication.previewBitmap;
      }
      else
      {
        // Scale is first chosen to fit the height, then lowered if the width would overflow.
        // Example: a 960x1280 bitmap in a 720x1000 layout gives 1000/1280 = 0.78, which makes it
        // 750 wide, so scale becomes 720/960 = 0.75.
        activity.scale = (float) activity.previewLayout.getMeasuredHeight() / MyApplication.previewBitmap.getHeight();
        if (MyApplication.previewBitmap.getWidth() * activity.scale > activity.previewLayout.getMeasuredWidth())
          activity.scale = ((activity.previewLayout.getMeasuredWidth() - 0.0F) / MyApplication.previewBitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(activity.scale, activity.scale);
        // If creating the scaled copy fails, pageBitmap keeps its earlier value, while the corners
        // below are still scaled.
        try
        {
          activity.pageBitmap = Bitmap.createBitmap(MyApplication.previewBitmap, 0, 0, MyApplication.previewBitmap.getWidth(), MyApplication.previewBitmap.getHeight(), matrix, true);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Corners get the same scale as the bitmap so that they land on the shrunk image.
        for (int i = 0; i < 8; i++)
          activity.cornerCoords[i] = ((int)(activity.cornerCoords[i] * activity.scale));
        activity.topLeft = new Point(activity.cornerCoords[0], activity.cornerCoords[1]);
        activity.topRight = new Point(activity.cornerCoords[2], activity.cornerCoords[3]);
        activity.bottomRight = new Point(activity.cornerCoords[4], activity.cornerCoords[5]);
        activity.bottomLeft = new Point(activity.cornerCoords[6], activity.cornerCoords[7]);
      }
      try
      {
        activity.cropView = new CropOverlayView(activity.context, activity.pageBitmap, activity.topLeft, activity.topRight, activity.bottomRight, activity.bottomLeft);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // The overlay is added only once detection results are ready. DetectPdfClickListener later
      // reads its crop points from cropView.
      activity.previewLayout.addView(activity.cropView);
      break;
    }
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
