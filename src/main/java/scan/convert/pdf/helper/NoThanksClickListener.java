/*
 * Decline button of the rate prompt: it stores the never-ask flag through the given editor and
 * closes the prompt.
 */
package scan.convert.pdf.helper;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements android.view.View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;

	NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Sets the flag that checkAndShowRate checks first. A null editor only dismisses the
		// dialog.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			// commit writes synchronously, so the flag is stored before the dialog is dismissed.
			editor.commit();
		}

		dialog.dismiss();
	}
}
