package scan.convert.pdf.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one list row's child views, including the container that carries the selection color.
 */
public final class FolderListViewHolder {
	final FolderListAdapter owner;
	public ImageView thumbView;
	public TextView nameView;
	public TextView otherView;
	public LinearLayout container;

	public FolderListViewHolder(FolderListAdapter adapter) {
		this.owner = adapter;
	}
}
