/*
 * Click listener that only dismisses the dialog it was given; AppRater uses it for the rate
 * dialog's second button.
 */
package scan.convert.pdf.helper;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
