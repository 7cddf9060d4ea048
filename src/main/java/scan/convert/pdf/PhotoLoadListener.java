package scan.convert.pdf;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;

import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.helper.Logger;

/**
 * Load callbacks for pager pages; the start callback does nothing.
 */
class PhotoLoadListener extends com.b.a.b.f.c {
    final PhotoPagerAdapter adapter;

    PhotoLoadListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedBitmap) {
        this.adapter.activity.editedBitmap = loadedBitmap;
        // Same 80 and 120 pixel margins as after a rotation, so both previews match.
        this.adapter.activity.previewBitmap = BitmapUtils.scaleToFit(this.adapter.activity.editedBitmap, this.adapter.activity.viewWidth - 80, this.adapter.activity.viewHeight - 120);
    }

    @Override
    public void a(String imageUri, View view, b failReason) {
        // A failed load is only logged; the previous bitmaps stay in place.
        Logger.logErrorWithCause("Erorr", "ImageLoadingFailsActivity_EditPhoto", failReason.a());
    }
}
