/*
 * Receives the camera's picture bytes, turns them into the shared MyApplication.previewBitmap and
 * opens DetectPDFActivity to work on it. The previous preview is recycled before the new one is
 * decoded downsampled. The new bitmap is turned 90 degrees, and turned once more if it is still
 * wider than tall. As a result, the next screen always sees a bitmap that is portrait or square.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.model.MyApplication;

class PictureTakenCallback
    implements android.hardware.Camera.PictureCallback {
    final CameraPreviewActivity activity;

    PictureTakenCallback(CameraPreviewActivity cameraPreviewActivity) {
        activity = cameraPreviewActivity;
    }

    public void onPictureTaken(byte data[], android.hardware.Camera camera) {
    	try {

            // The old bitmap's pixels are released before the new decode allocates its own.
            if (MyApplication.previewBitmap != null) {
                if (!MyApplication.previewBitmap.isRecycled()) {
                    MyApplication.previewBitmap.recycle();
                }
                MyApplication.previewBitmap = null;
            }
        	MyApplication.previewBitmap = BitmapUtils.decodeSampled(data);
        	

            Matrix matrix = new Matrix();
            matrix.postRotate(90);

            // createBitmap with a rotation matrix and filtering returns a new rotated copy, which
            // replaces the static field.
            MyApplication.previewBitmap = Bitmap.createBitmap(MyApplication.previewBitmap,
                    0,0, MyApplication.previewBitmap.getWidth(),MyApplication.previewBitmap.getHeight(),
                    matrix, true);

            // E.g. a 4000x3000 decode becomes 3000x4000 after the first turn and skips this; a
            // bitmap still wider than tall is turned again.
            if (MyApplication.previewBitmap.getWidth() > MyApplication.previewBitmap.getHeight()) {
                Matrix m = new Matrix();
                m.postRotate(90);
                MyApplication.previewBitmap = Bitmap.createBitmap(MyApplication.previewBitmap,
                        0,0, MyApplication.previewBitmap.getWidth(),MyApplication.previewBitmap.getHeight(),
                        m, true);

            }
        	if(MyApplication.previewBitmap != null){
        		Intent intent = new Intent(activity.activityContext, DetectPDFActivity.class);
        		activity.startActivity(intent);
        		
        	}
    	} 
        catch (Exception e) {
    		// Any exception, including one thrown by getWidth on a null decode result, is only
    		// printed, and DetectPDFActivity is not started.
    		e.printStackTrace();
    	}
    }
}
