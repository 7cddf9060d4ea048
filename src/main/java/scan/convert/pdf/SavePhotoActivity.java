/*
 * Save-name screen for a newly captured page. onCreate shows the thumbnail and proposes a free
 * default name, and the clear and save buttons go to their own listeners. savePhoto checks the
 * name, creates the folder and hands the writing to SavePhotoTask on a worker thread. The task
 * reports back through handler, a SavePhotoHandler bound to this activity.
 * MyApplication.thumbnailBitmap must be set before this screen opens.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

/**
 * Names the new document and saves MyApplication.thumbnailBitmap as its first page through
 * SavePhotoTask; SavePhotoHandler then opens the edit screen.
 */
@SuppressLint("HandlerLeak")
public class SavePhotoActivity extends Activity {

    EditText nameEditText;
    private ImageView previewView, clearButton, saveButton;
    ProgressDialog progressDialog;
    Context context;
    Handler handler = new SavePhotoHandler(this);
    Preferences prefs;

    private void findViews() {
        nameEditText = (EditText) findViewById(R.id.etDocumentName);
        previewView = (ImageView) findViewById(R.id.ivSavePreview);
        clearButton = (ImageView) findViewById(R.id.ivClearName);
        saveButton = (ImageView) findViewById(R.id.ivSavePhoto);
    }

    private void setListeners() {
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        saveButton.setOnClickListener(new SavePhotoClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_save);
        context = this;
        prefs = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        findViews();
        setListeners();
        previewView.setImageBitmap(MyApplication.thumbnailBitmap);
        // The first "New Document(N)", N from 1, that has no folder yet.
        int n = 1;
        // The first missing number wins: if New Document(1) and (2) exist and (3) does not, n ends
        // at 3, and if only (2) exists the name is New Document(1).
        while (new File(AppUtils.documentsDir + "New Document(" + n + ")").exists())
            n++;
        // Only a suggestion; savePhoto checks the name again, because the user may edit it.
        nameEditText.setText("New Document(" + n + ")");
    }

    // An empty name or an existing document is refused with a toast.
    void savePhoto() {
        String name = nameEditText.getText().toString();
        // The typed text is used as the folder name exactly as entered, without trimming.
        File folder = new File(AppUtils.documentsDir + name);
        // The empty check comes first; otherwise an empty name would be tested as documentsDir
        // itself.
        if (name.length() == 0) {
            Toast.makeText(context, getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (folder.exists()) {
            Toast.makeText(context, getString(R.string.file_exists), Toast.LENGTH_SHORT).show();
            return;
        }
        // Created on the main thread before the worker starts, so a second tap on save finds the
        // folder and is refused.
        folder.mkdirs();
        progressDialog = ProgressDialog.show(context, null, getString(R.string.saving_document));
        // The writing runs off the main thread, and the task is given the folder just created.
        new Thread(new SavePhotoTask(this, folder)).start();
    }
}
