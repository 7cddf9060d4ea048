package scan.convert.pdf.adapter;

import android.view.View;

import scan.convert.pdf.ListPhotoDragDropActivity;

class PhotoDeleteListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * position is fixed at bind time. The path goes into removedPaths before it leaves the list.
	 */
	public void onClick(View v) {
		ListPhotoDragDropActivity.removedPaths.add(adapter.items.get(position));
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
