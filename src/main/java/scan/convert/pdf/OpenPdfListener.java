/*
 * Handles the Open PDF button of the conversion result dialog by asking another app to view the
 * saved PDF file.
 */
package scan.convert.pdf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class OpenPdfListener implements DialogInterface.OnClickListener {
    final ConvertResultHandler handler;
    final File file;

    OpenPdfListener(ConvertResultHandler convertResultHandler, File file) {
        this.handler = convertResultHandler;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from starting the VIEW intent, such as no installed app accepting
        // application/pdf, ends in a toast instead of a crash.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(this.file), "application/pdf");
            this.handler.activity.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this.handler.activity, "Please install PDF Reader application!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
