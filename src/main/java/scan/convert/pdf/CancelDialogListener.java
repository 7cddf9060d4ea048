/*
 * Dialog button listener that cancels the running PDF conversion of the owning EditPDFActivity
 * when its button is clicked.
 */
package scan.convert.pdf;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EditPDFActivity activity;

    CancelDialogListener(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.cancelConvert();
    }
}
