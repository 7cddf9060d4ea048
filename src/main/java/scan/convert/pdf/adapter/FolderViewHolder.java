package scan.convert.pdf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one grid cell's child views so findViewById runs once per inflation.
 */
public final class FolderViewHolder {
	final FolderGridAdapter owner;
	public ImageView thumbView;
	public TextView nameView;
	public TextView timeView;
	public TextView pageCountView;

	public FolderViewHolder(FolderGridAdapter adapter) {
		owner = adapter;
	}
}
