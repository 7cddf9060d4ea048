package scan.convert.pdf.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The three callbacks differ by their third parameter, if any. Every body is empty.
 */
class PhotoImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final PhotoGridAdapter adapter;

	PhotoImageLoadListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
