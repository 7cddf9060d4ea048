/*
 * Holds a page-size row's image and radio button, filled once when PageSizeAdapter inflates the
 * row.
 */
package scan.convert.pdf.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

public final class PageSizeViewHolder {
	final PageSizeAdapter owner;
	public ImageView imageView;
	public RadioButton radioButton;

	public PageSizeViewHolder(PageSizeAdapter adapter) {
		owner = adapter;
	}
}
