/*
 * Runs off the UI thread to find document corners in MyApplication.previewBitmap. The bitmap is
 * scaled to width 320 and put through GPU closing, sharpening and Canny edge filters. The edge
 * image is saved as a JPEG temp file, whose path LibImgFun reads, and the result lands in
 * detectedCorners of DetectPDFActivity. The activity is then told through its handler with message
 * 0; any exception, or a preview bitmap that is null at the end, finishes the activity instead.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.os.Message;

import com.appxy.tools.LibImgFun;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import jp.co.cyberagent.android.gpuimage.extension.GPUImageWrapper;

import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.model.MyApplication;

/**
 * Background job that turns the preview bitmap into an edge image and passes it to LibImgFun to
 * fill detectedCorners.
 */
class ImageProcessTask implements Runnable {
    final DetectPDFActivity detectPDFActivity;

    ImageProcessTask(DetectPDFActivity detectPDFActivity) {
        this.detectPDFActivity = detectPDFActivity;
    }

    @Override
    public void run() {
        // Set before any work starts; this method does not clear it.
        detectPDFActivity.processing = true;
        BufferedOutputStream out = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = dateFormat.format(new Timestamp(System.currentTimeMillis()));
            // The timestamp only prefixes the name; createTempFile adds its own unique part and
            // the .temp suffix, in the app's external cache directory.
            File tempFile = File.createTempFile(fileName, ".temp", detectPDFActivity.getExternalCacheDir());
            out = new BufferedOutputStream(new FileOutputStream(tempFile));

            if (MyApplication.previewBitmap == null) {
                detectPDFActivity.finish();
            }
            Bitmap scaledBitmap = BitmapUtils.scaleToWidth320(MyApplication.previewBitmap);

            // Each intermediate bitmap is recycled as soon as the next stage has produced its
            // output, so at most two stage bitmaps are alive at a time.
            Bitmap closedBitmap = GPUImageWrapper.processRGBClosing(detectPDFActivity.context, 4, scaledBitmap);
            scaledBitmap.recycle();
            Bitmap sharpenedBitmap = GPUImageWrapper.processSharpen(detectPDFActivity.context, 4.0f, closedBitmap);
            closedBitmap.recycle();
            Bitmap cannyBitmap = GPUImageWrapper.processCannyEdgeDetection(detectPDFActivity.context, sharpenedBitmap);
            sharpenedBitmap.recycle();
            // The stream is flushed and closed before LibImgFun reads the file by path, so the
            // whole JPEG is on disk.
            cannyBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
            cannyBitmap.recycle();

            Thread.sleep(2000);
            detectPDFActivity.detectedCorners = LibImgFun.ImgFunInt(tempFile.getPath());

            // The preview is checked again after the work; if it is null by then, the activity
            // finishes instead of being notified.
            if (MyApplication.previewBitmap != null) {
                Message msg = new Message();
                msg.what = 0;
                detectPDFActivity.handler.sendMessage(msg);
            } else {
                detectPDFActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            detectPDFActivity.finish();
        }
    }
}
