/*
 * Records the tapped page's position in MyApplication's static pageTapped and pageIndex fields,
 * then finishes the hosting activity.
 */
package scan.convert.pdf.adapter;

import android.app.Activity;
import android.view.View;

import scan.convert.pdf.model.MyApplication;

class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	PhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// The adapter's context must be an Activity, or the cast on finish throws
		// ClassCastException.
		MyApplication.pageTapped = true;
		MyApplication.pageIndex = position;
		((Activity) adapter.context).finish();

	}
}
