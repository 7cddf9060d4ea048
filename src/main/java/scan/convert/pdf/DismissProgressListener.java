/*
 * Button handler for ConvertResultHandler's dialogs that reaches the edit screen's progress dialog
 * through the handler's activity field and closes it.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

/**
 * OK button: dismisses the progress dialog if there is one; the result dialog closes by itself on
 * a button click.
 */
class DismissProgressListener implements DialogInterface.OnClickListener {
    final ConvertResultHandler handler;

    DismissProgressListener(ConvertResultHandler convertResultHandler) {
        this.handler = convertResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.handler.activity.progressDialog != null)
            this.handler.activity.progressDialog.dismiss();
    }
}
