package scan.convert.pdf.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The three a overloads differ by their third parameter, if any. Every body is empty.
 */
class FolderImageLoadListener extends com.b.a.b.f.c {
	final FolderGridAdapter adapter;

	FolderImageLoadListener(FolderGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void a(String imageUri, View view) {
	}
}
