/*
 * OK-button listener for the quality dialog that SettingsActivity opens through
 * AppUtils.showQualityDialog; it refreshes that screen's quality row.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class QualityShownListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    QualityShownListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    /**
     * The quality dialog's OK: the row shows the quality the seek bar stored.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.showQuality();
    }
}
