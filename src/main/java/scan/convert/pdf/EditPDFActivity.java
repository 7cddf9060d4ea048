/*
 * Edits one scanned document, kept as a folder of JPEG pages under AppUtils.documentsDir.
 * loadPages lists and sorts the page files into the static photoPaths list, which
 * PhotoPagerAdapter shows in the pager. Convert and Share both run PdfConvertTask on its own
 * thread behind a progress dialog, and ConvertResultHandler takes its messages on the main thread.
 * The pendingSave and convertThread fields decide in dismissProgress whether a finished conversion
 * is only saved or also shared. The pages screen and the camera screen return here;
 * onActivityResult and the recreated screen then reload the pages.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

/**
 * The open document (MyApplication.outputName): its pages in a pager; a page is rotated, the
 * document converted to appRootDir/<name>.pdf and shared, pages added and reordered.
 */
@SuppressLint("HandlerLeak")
public class EditPDFActivity extends Activity implements View.OnClickListener {

    // Full paths of the document's 18-digit pages in page order; the pager shows this list.
    static List<String> photoPaths = new ArrayList<String>();
    // One-based: page 1 is photoPaths entry 0.
    int pageIndex = 1;
    /**
     * Folder name under AppUtils.documentsDir, base name of the PDF under AppUtils.appRootDir, and
     * the Preferences key that says whether that PDF is current.
     */
    String documentName;
    Preferences store;
    /**
     * Fixes page order in loadPages, because File.list returns names in no set order.
     */
    Comparator fileComparator = new FileIndexComparator(this);
    /**
     * Created with the activity, so its messages are handled on the main thread where the dialogs
     * can be touched.
     */
    Handler handler = new ConvertResultHandler(this);
    ProgressDialog progressDialog;
    AlertDialog dialog;
    ImageView imageView;
    Bitmap editedBitmap, previewBitmap;
    int viewWidth, viewHeight;
    /**
     * Rotate does nothing while this is true; this class only reads it.
     */
    boolean busy = false;
    /**
     * The running conversion; null means none is running or it was cancelled, and dismissProgress
     * tests it for that.
     */
    Thread convertThread;
    /**
     * dismissProgress shares only when this is non-null.
     */
    String resultFileName;
    // True when a conversion saves the PDF and shows the result dialog; Share clears it, and the
    // PDF is then shared as soon as the conversion ends.
    boolean pendingSave = true;
    InterstitialAd interstitialAd;
    /**
     * The activity itself, set in onCreate and used where dialogs and intents need a Context.
     */
    Context context;

    private ViewPager pager;
    private TextView pageText;
    private ImageView backButton, pagesButton, addButton, rotateButton, convertButton, shareButton;

    private void findViews() {
        pager = (ViewPager) findViewById(R.id.edit_pager);
        pageText = (TextView) findViewById(R.id.edit_page_number);
        backButton = (ImageView) findViewById(R.id.edit_back);
        pagesButton = (ImageView) findViewById(R.id.edit_pages);
        addButton = (ImageView) findViewById(R.id.edit_add);
        rotateButton = (ImageView) findViewById(R.id.edit_rotate);
        convertButton = (ImageView) findViewById(R.id.edit_convert);
        shareButton = (ImageView) findViewById(R.id.edit_share);
    }

    /**
     * Must run after findViews, because every view it wires is found there.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        pagesButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        pager.setOnPageChangeListener(new PageSelectedListener(this));
    }

    // Reads the document's pages again and shows the first one.
    private void loadPages() {
        // Cleared first because photoPaths is static and outlives each instance of this screen.
        photoPaths.clear();
        String documentDir = AppUtils.documentsDir + documentName;
        // list returns null when the folder is missing or unreadable, and the pager is then empty.
        String[] fileNames = new File(documentDir).list();
        // Only names of 18 digits followed by jpg count as pages, so any other file in the folder
        // is ignored.
        if (fileNames != null)
            for (String fileName : fileNames)
                if (fileName.matches("[0-9]{18}.jpg"))
                    photoPaths.add(documentDir + "/" + fileName);
        // The comparator puts pages in their stored order rather than the order list returned.
        Collections.sort(photoPaths, fileComparator);
        // A new adapter makes the pager rebuild every page view from the new list.
        pager.setAdapter(new PhotoPagerAdapter(this));
        // Reset because the pager starts again at item 0 with a new adapter.
        pageIndex = 1;
        showPageNumber();
    }

    /**
     * Fills the edit_page_number format with the one-based index and the page count; for example,
     * the third of five pages gives 3 and 5.
     */
    void showPageNumber() {
        pageText.setText(getString(R.string.edit_page_number, pageIndex, photoPaths.size()));
    }

    // position is zero-based.
    private void showPage(int position) {
        // For example, position 2 shows the third page and sets the label to 3.
        pager.setCurrentItem(position);
        pageIndex = position + 1;
        showPageNumber();
    }

    /**
     * The caller sets pendingSave first to choose between saving only and sharing afterwards.
     */
    void startConvert() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.converting_pdf));
        // Back and outside touches cannot close it, so the only way out before the end is the
        // Cancel button.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelDialogListener(this));
        progressDialog.show();
        // The thread is kept in the field so cancelConvert can detach it by setting the field to
        // null.
        convertThread = new Thread(new PdfConvertTask(this));
        convertThread.start();
    }

    // The task cannot be stopped mid-write; with convertThread cleared, ConvertResultHandler drops
    // its result.
    void cancelConvert() {
        convertThread = null;
        // Restored so a later conversion only saves, and the share branch in dismissProgress is
        // skipped for this cancel.
        pendingSave = true;
        dismissProgress();
    }

    // ConvertResultHandler calls this after every message.
    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Shares only when the conversion came from Share, so pendingSave is false, and no thread
        // is running. For example, Share on a changed document clears pendingSave, the task ends,
        // and this branch shares the new PDF.
        if (!pendingSave && convertThread == null) {
            // Reset before sharing, so the next conversion only saves unless Share clears the flag
            // again.
            pendingSave = true;
            if (resultFileName != null) {
                // Any dialog held in the dialog field is closed before the share chooser opens.
                if (dialog != null)
                    dialog.dismiss();
                shareDocument();
            }
        }
    }

    // Shares the document's PDF; one not converted yet, or since changed, is converted first.
    void shareDocument() {
        File pdfFile = new File(AppUtils.appRootDir + documentName + ".pdf");
        // The stored flag is cleared whenever pages change (savePage, onActivityResult), so an
        // out-of-date PDF left on disk is never sent.
        if (store.getBoolean(documentName, false) && pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_TEXT, "I am using " + getString(R.string.app_name));
            // The chooser lists the apps that accept a PDF stream.
            startActivity(Intent.createChooser(intent, "Export"));
        } else {
            // With pendingSave false, dismissProgress calls this method again once the conversion
            // ends.
            pendingSave = false;
            startConvert();
        }
    }

    // Back to the main screen, which refreshes its list on resume.
    void saveDocument() {
        MyApplication.paused = true;
        // Pages are added to this document only while it is open; a later scan makes a new one.
        MyApplication.editing = false;
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings back the existing main screen and closes the screens above it, instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Leaves through the interstitial when one is loaded, else through saveDocument().
    private void leave() {
        // Runs ReloadDialogListener's click code directly with no dialog, so that listener must
        // accept a null dialog.
        new ReloadDialogListener(this, true).onClick(null, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                leave();
                break;
            case R.id.edit_pages:
                // Request code 1; onActivityResult checks only the result code.
                startActivityForResult(new Intent(context, ListPhotoDragDropActivity.class), 1);
                break;
            case R.id.edit_add:
                // Makes the camera flow add its page to this open document in
                // EffectPDFActivity.next, instead of starting a new one.
                MyApplication.editing = true;
                startActivity(new Intent(context, CameraPreviewActivity.class));
                break;
            case R.id.edit_rotate:
                if (!busy) {
                    // The pager tags each page view with its path, so the current page's ImageView
                    // is found through photoPaths; for example, pageIndex 3 finds the view tagged
                    // with entry 2.
                    imageView = (ImageView) pager.findViewWithTag(photoPaths.get(pageIndex - 1)).findViewById(R.id.photo);
                    // The rotation runs off the main thread, on the imageView chosen just above.
                    new Thread(new RotateImageTask(this)).start();
                }
                break;
            case R.id.edit_convert:
                // The quality dialog's OK converts; with the dialog turned off the stored quality
                // is used at once.
                if (store.getBoolean(PdfConstants.qualityFlagKey, false)) {
                    pendingSave = true;
                    startConvert();
                } else {
                    AppUtils.showQualityDialog(this, new ReloadDialogListener(this, false));
                }
                break;
            case R.id.edit_share:
                shareDocument();
                break;
        }
    }

    // Result 1: the pages screen saved, so the files changed under the same names, the cached
    // images are stale and the PDF no longer matches. MyApplication.pageTapped: a page was tapped
    // there (pageIndex is its zero-based place in the grid).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            ImageLoader.getInstance().clearDiskCache();
            // Marks the PDF as out of date, so the next Share converts again.
            store.setConverted(documentName, false);
            loadPages();
        }
        if (MyApplication.pageTapped) {
            MyApplication.pageTapped = false;
            // MyApplication.pageIndex is a grid position: it picks a pagePaths entry, which is
            // then looked up in the reloaded photoPaths. For example, if grid position 0 holds the
            // path at photoPaths entry 4, page 5 is shown.
            showPage(photoPaths.indexOf(ListPhotoDragDropActivity.pagePaths.get(MyApplication.pageIndex)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit);
        context = this;
        // The document to edit comes from MyApplication.outputName, which must be set before this
        // screen starts.
        documentName = MyApplication.outputName;
        store = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display size in pixels, read once here and kept in viewWidth and viewHeight.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        viewWidth = metrics.widthPixels;
        viewHeight = metrics.heightPixels;
        interstitialAd = AppUtils.createInterstitialAd(this);
        findViews();
        setListeners();
        // Runs last because it needs the pager found above, and documentName.
        loadPages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the same path as the back button, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
