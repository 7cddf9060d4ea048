/*
 * Carries out a confirmed PDF deletion. It deletes the file captured when the dialog was built,
 * shows a toast with the result, drops the entry from the adapter's list, refreshes the list and
 * closes the shared dialog.
 */
package scan.convert.pdf.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final PdfDeleteClickListener owner;
	final File file;
	final int position;

	ConfirmDeleteListener(PdfDeleteClickListener listener, File file,
			int position) {
		owner = listener;
		this.file = file;
		this.position = position;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		try {
			boolean deleted = file.delete();
			if (deleted) {
				Toast.makeText(owner.adapter.context, "File was deleted.",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(owner.adapter.context, "File was not deleted.",
						Toast.LENGTH_LONG).show();
			}
			// The entry at the captured position is removed whether or not the delete returned
			// true, so the list always loses the row the dialog was opened for.
			owner.adapter.pdfFiles.remove(position);
			owner.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the try block, so the dialog also closes when an exception was caught
		// above.
		if (owner.adapter.dialog != null) {
			owner.adapter.dialog.dismiss();
		}
	}
}
