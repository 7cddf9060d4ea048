/*
 * Receives completion messages on the thread whose Looper it was created on, and updates the
 * shared state of EditPDFActivity. Message 1 comes after a page rotation: it hides the progress
 * dialog, clears busy and shows the new preview. Message 3 comes after a PDF conversion: it
 * reports failure with a toast, or success with a dialog offering OK, Share and Open PDF. Every
 * message, including unknown codes, ends with dismissProgress.
 */
package scan.convert.pdf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import scan.convert.pdf.helper.AppUtils;

class ConvertResultHandler extends Handler {
    final EditPDFActivity activity;

    ConvertResultHandler(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Sent by RotateImageTask once the rotated page and its preview are ready.
            case 1:
                if (this.activity.progressDialog != null)
                    this.activity.progressDialog.dismiss();
                this.activity.busy = false;
                this.activity.imageView.setImageBitmap(this.activity.previewBitmap);
                break;
            case 3:
                // A cancelled conversion (convertThread cleared) ends without a result.
                if (this.activity.convertThread == null)
                    break;
                try {
                    if (this.activity.progressDialog != null)
                        this.activity.progressDialog.dismiss();
                    this.activity.convertThread = null;
                    // A null or empty resultFileName, as set by PdfConvertTask, is shown as a
                    // conversion error instead of the result dialog.
                    if ((this.activity.resultFileName == null) || (this.activity.resultFileName == "")) {
                        Toast toast = Toast.makeText(this.activity.context, "Error convert file to PDF!", Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle(this.activity.getString(R.string.successful));
                        String fileSize = "";
                        String pdfName = this.activity.documentName + ".pdf";
                        File pdfFile = new File(AppUtils.appRootDir + pdfName);
                        try {
                            if (pdfFile.exists()) {
                                long pdfSizeBytes = pdfFile.length();
                                // Sizes above 1 MiB show in MB and sizes above 1 KiB in KB,
                                // rounded to two decimals. For example, 2621440 bytes gives 2.5
                                // MB, 1536 bytes gives 1.5 KB, and exactly 1024 bytes stays (1024
                                // B).
                                if (pdfSizeBytes > 1048576L)
                                    fileSize = "(" + Math.round(pdfSizeBytes / 1048576.0D * 100.0D) / 100.0D + " MB)";
                                else if (pdfSizeBytes > 1024L)
                                    fileSize = "(" + Math.round(pdfSizeBytes / 1024.0D * 100.0D) / 100.0D + " KB)";
                                else
                                    fileSize = "(" + pdfSizeBytes + " B)";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The paths shown use only the last folder name of appRootDir, placed
                        // under /SDCard, not its full path.
                        builder.setMessage("PDF file saved in: /SDCard/" + new File(AppUtils.appRootDir).getName() + "/" + pdfName + " " + fileSize + "\n\nJPEG files saved in: /SDCard/" + new File(AppUtils.appRootDir).getName() + "/Documents/" + pdfName.replace(".pdf", "") + "/");
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.ok_button, new DismissProgressListener(this));
                        builder.setNegativeButton(R.string.share, new ShareDialogListener(this));
                        // The neutral button opens the same pdfFile whose size was measured above.
                        builder.setNeutralButton("Open PDF", new OpenPdfListener(this, pdfFile));
                        this.activity.dialog = builder.create();
                        this.activity.dialog.show();
                        // Only a written PDF marks the document as converted.
                        this.activity.store.setConverted(this.activity.documentName, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every message code, so progress UI is closed even for unknown
        // codes.
        this.activity.dismissProgress();
        super.handleMessage(message);
    }
}
