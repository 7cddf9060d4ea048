/*
 * Writes the checkbox state to the quality flag key on every change and, when checked, shows a
 * long toast pointing to Settings. It also fires when showQualityDialog restores a stored true
 * flag.
 */
package scan.convert.pdf.helper;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Toast;

import scan.convert.pdf.model.Preferences;

final class QualityCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Preferences settings;
	final Activity activity;

	QualityCheckListener(Preferences settings, Activity activity) {
		this.settings = settings;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settings.putBoolean(PdfConstants.qualityFlagKey, isChecked);
		if (isChecked) {
			Toast.makeText(activity, "If you want to enable it,go Settings to change!", Toast.LENGTH_LONG).show();
		}
	}
}
