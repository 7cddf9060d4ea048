/*
 * Receives image load results for pager pages and keeps the loaded bitmap and a preview of it on
 * EditPDFActivity.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.helper.Logger;

class PhotoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PhotoPagerAdapter adapter;

    PhotoLoadListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // Whichever page finishes loading last sets both fields. The preview bounds are the view
        // size less 80 in width and 120 in height, the same bounds RotateImageTask uses.
        this.adapter.activity.editedBitmap = loadedBitmap;
        this.adapter.activity.previewBitmap = BitmapUtils.scaleToFit(this.adapter.activity.editedBitmap, this.adapter.activity.viewWidth - 80, this.adapter.activity.viewHeight - 120);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failures are only logged; editedBitmap and previewBitmap keep their earlier values.
        Logger.logErrorWithCause("Erorr", "ImageLoadingFailsActivity_EditPhoto", failReason.getCause());
    }
}
