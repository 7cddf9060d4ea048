/*
 * Handles the Share button of the conversion result dialog by calling shareDocument on the
 * activity behind the result handler.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final ConvertResultHandler handler;

    ShareDialogListener(ConvertResultHandler convertResultHandler) {
        this.handler = convertResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.shareDocument();
    }
}
