/*
 * Caches a PDF row's three labels and three action buttons for PdfListAdapter.
 */
package scan.convert.pdf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PdfViewHolder {

	TextView nameView, sizeView, pageCountView;
	ImageView deleteButton, shareButton, viewButton;

}
