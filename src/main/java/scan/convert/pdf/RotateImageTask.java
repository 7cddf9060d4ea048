/*
 * Rotates the current page image a quarter turn on a background thread and writes it back over its
 * file as JPEG at quality 85. It then rebuilds the preview and evicts the old image from
 * ImageLoader's memory and disk caches. It also marks the document as not converted and sends
 * message 1, so ConvertResultHandler shows the result and clears busy.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import scan.convert.pdf.helper.BitmapUtils;

class RotateImageTask implements Runnable {
    final EditPDFActivity activity;

    RotateImageTask(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // busy is cleared by the handler on message 1, or here when the rotation fails.
            this.activity.busy = true;
            Matrix matrix = new Matrix();
            // A positive angle turns the image clockwise on screen.
            matrix.postRotate(90.0F);
            // pageIndex counts from 1, so page 1 reads photoPaths index 0.
            String path = EditPDFActivity.photoPaths.get(this.activity.pageIndex - 1);
            Bitmap sourceBitmap = BitmapFactory.decodeFile(path);
            // The last argument enables filtering for a smoother rotated image.
            this.activity.editedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            File file = new File(path);
            try {
                // If the page file no longer exists, nothing is written and no message is sent.
                if (file.exists()) {
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                    this.activity.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();
                    out.close();
                    if ((sourceBitmap != null) && (!sourceBitmap.isRecycled()))
                        sourceBitmap.recycle();
                    // Same preview bounds as PhotoLoadListener: the view size less 80 in width and
                    // 120 in height.
                    this.activity.previewBitmap = BitmapUtils.scaleToFit(this.activity.editedBitmap, this.activity.viewWidth - 80, this.activity.viewHeight - 120);

                    // Drop cached copies of the old image so the rotated one is loaded again.
                    String uri = "file://" + EditPDFActivity.photoPaths.get(this.activity.pageIndex - 1);
                    File cachedFile = ImageLoader.getInstance().getDiscCache().get(uri);
                    if ((cachedFile != null) && (cachedFile.exists()))
                        cachedFile.delete();
                    MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());

                    // The stored PDF no longer matches the pages, so the document has to be
                    // converted again.
                    this.activity.store.setConverted(this.activity.documentName, false);

                    Message message = new Message();
                    message.what = 1;
                    this.activity.handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.busy = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.busy = false;
        }
    }
}
