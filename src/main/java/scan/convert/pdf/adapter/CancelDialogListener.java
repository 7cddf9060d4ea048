/*
 * Closes the PDF delete confirmation dialog when its cancel button is pressed, but only if the
 * adapter holds a dialog.
 */
package scan.convert.pdf.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PdfDeleteClickListener owner;

	CancelDialogListener(PdfDeleteClickListener listener) {
		owner = listener;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		if (owner.adapter.dialog != null) {
			owner.adapter.dialog.dismiss();
		}
	}
}
