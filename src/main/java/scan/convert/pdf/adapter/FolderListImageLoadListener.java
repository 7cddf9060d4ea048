package scan.convert.pdf.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The three a overloads differ by their third parameter, if any. Every body is empty.
 */
class FolderListImageLoadListener extends com.b.a.b.f.c {
	final FolderListAdapter adapter;

	FolderListImageLoadListener(FolderListAdapter adapter) {
		this.adapter = adapter;
	}

	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
	}

	public void a(String imageUri, View view,
			Bitmap loadedImage) {
	}

	public void a(String imageUri, View view) {
	}
}
