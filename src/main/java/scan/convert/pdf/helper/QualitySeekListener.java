/*
 * Turns the bar position into a quality, updates the label on every change, and stores the value
 * only when the user releases the bar, so dragging writes no intermediate steps.
 */
package scan.convert.pdf.helper;

import android.widget.SeekBar;
import android.widget.TextView;

import scan.convert.pdf.model.Preferences;

final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Last computed quality; starts at 0 and holds a real value only after onProgressChanged has
	 * run.
	 */
	int quality;
	final TextView progressText;
	final Preferences settings;

	QualitySeekListener(TextView progressText, Preferences settings) {
		this.progressText = progressText;
		this.settings = settings;
		this.quality = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Position to percent: 0 gives 10, 6 gives 70, 9 gives 100. Half of max is 50, so 20 to 40
		// reads high compression and 50 to 90 low.
		quality = progress * PdfConstants.qualityStep + PdfConstants.minQuality;
		if (quality == PdfConstants.maxQuality) {
			progressText.setText(quality + "% (No Compression)");
		} else if (quality == PdfConstants.minQuality) {
			progressText.setText(quality + "% (Highest Compression)");
		} else if (quality < PdfConstants.maxQuality / 2) {
			progressText.setText(quality + "% (High Compression)");
		} else {
			progressText.setText(quality + "% (Low Compression)");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves the value from the last progress change when the touch ends.
		settings.putInt(PdfConstants.qualityKey, quality);
	}
}
