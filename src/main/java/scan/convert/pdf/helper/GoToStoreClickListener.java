package scan.convert.pdf.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import scan.convert.pdf.MainActivity;

/**
 * Opens this app's store page through MainActivity.rateApp and closes the prompt. The prompt is
 * only shown from MainActivity, so the context is that activity.
 */
final class GoToStoreClickListener implements android.view.View.OnClickListener {
	final Context context;
	final Dialog dialog;

	/**
	 * Both references are kept for the single click; the dialog is the prompt this button belongs
	 * to.
	 */
	GoToStoreClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) context).rateApp(context);
		// Dismissed after rateApp returns, so the prompt is gone when the user comes back.
		dialog.dismiss();
	}
}
