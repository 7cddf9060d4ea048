/*
 * Dialog button listener that shows an interstitial ad, saves the document, or starts a conversion
 * with a save pending, depending on the flag it was built with.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
    final EditPDFActivity activity;
    final boolean enableShowInterstitialAd;

    ReloadDialogListener(EditPDFActivity activity, boolean enableShowInterstitialAd) {
        this.activity = activity;
        this.enableShowInterstitialAd = enableShowInterstitialAd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (this.enableShowInterstitialAd) {
                // When no ad has loaded yet, the document is saved directly instead.
                if (this.activity.interstitialAd.isLoaded()) {
                    this.activity.interstitialAd.show();
                } else {
                    this.activity.saveDocument();
                }
            } else {
                // pendingSave is set before startConvert so it is already in place when the
                // conversion begins.
                this.activity.pendingSave = true;
                this.activity.startConvert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed even when the branch above threw.
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }
}
