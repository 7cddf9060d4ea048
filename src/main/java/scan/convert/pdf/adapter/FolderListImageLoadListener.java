package scan.convert.pdf.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The three callbacks differ by their third parameter, if any. Every body is empty.
 */
class FolderListImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final FolderListAdapter adapter;

	FolderListImageLoadListener(FolderListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}
}
