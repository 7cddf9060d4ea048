/*
 * Opens a dialog asking to confirm deletion of a listed PDF. The clicked view's tag gives the list
 * index, and the message shows the file's name and formatted size. The created dialog is stored on
 * the adapter, where both button listeners dismiss it.
 */
package scan.convert.pdf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import java.io.File;

import scan.convert.pdf.R;

class PdfDeleteClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;
	final Context context;

	PdfDeleteClickListener(PdfListAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	public void onClick(View v) {
		try {
			// getView sets the tag to the row position as an Integer; toString then parseInt
			// recovers it.
			int position = Integer.parseInt(v.getTag().toString());
			final File file = new File(
					adapter.pdfFiles.get(position).toString());
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Delete");
			builder.setMessage(adapter.context
					.getString(R.string.dialog_delete_titel)
					+ "\n"
					+ file.getName()
					+ " - "
					+ Formatter.formatShortFileSize(context, file.length()));
			// Cancel sits in the positive button slot and OK in the negative slot, so the positive
			// button is the one that dismisses without deleting.
			builder.setPositiveButton(R.string.cancel_button,
					new CancelDialogListener(this));
			builder.setNegativeButton(R.string.ok_button,
					new ConfirmDeleteListener(this, file, position));

			adapter.dialog = builder.create();
			adapter.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
