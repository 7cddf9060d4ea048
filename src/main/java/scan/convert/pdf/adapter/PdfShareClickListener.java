/*
 * Share button handler for PdfListAdapter rows; it offers the row's PDF through the system chooser
 * to apps that accept application/pdf.
 */
package scan.convert.pdf.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PdfShareClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;

	PdfShareClickListener(PdfListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		try {
			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("application/pdf");
			// The row position comes from the button's tag set in getView.
			shareIntent.putExtra("android.intent.extra.STREAM",
					Uri.fromFile(adapter.pdfFiles
							.get(Integer.parseInt(v.getTag().toString()))));
			adapter.context.startActivity(Intent.createChooser(shareIntent, "Share"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
