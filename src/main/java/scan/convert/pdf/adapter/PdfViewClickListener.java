/*
 * Opens the tapped PDF in another app with an ACTION_VIEW intent typed application/pdf, taking the
 * file from the list position stored in the view's tag.
 */
package scan.convert.pdf.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PdfViewClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;

	PdfViewClickListener(PdfListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		try {
			Intent openFileIntent = new Intent("android.intent.action.VIEW");
			openFileIntent.setDataAndType(
					Uri.fromFile(adapter.pdfFiles
							.get(Integer.parseInt(v.getTag().toString()))),
					"application/pdf");
			adapter.context.startActivity(openFileIntent);
		} catch (Exception exception) {
			Toast.makeText(adapter.context,
					"Please install PDF Reader application!",
					Toast.LENGTH_SHORT).show();
		}
	}
}
