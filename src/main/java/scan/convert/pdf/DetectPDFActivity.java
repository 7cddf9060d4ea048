/*
 * Shows the picked or captured image while a background ImageProcessTask runs detection behind a
 * progress dialog, and offers page-size, crop, rotate, cancel and save controls. initSizes builds
 * a list of six fixed page sizes from the saved "pagesize" preference and stores the choice in
 * MyApplication.pageSize. All clicks go to one DetectPdfClickListener, and touches on the size
 * text go to TouchHighlightListener; both hold this activity, as does DetectPdfHandler. When Back
 * is pressed or the activity is destroyed, the shared preview bitmap and pageBitmap are recycled.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import scan.convert.pdf.customviews.CropOverlayView;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

@SuppressLint({"HandlerLeak", "SimpleDateFormat", "ClickableViewAccessibility"})
public class DetectPDFActivity extends Activity {

    private Preferences settings;
    private DetectFinishReceiver receiver;
    private IntentFilter receiverFilter;
    String selectedSizeName;
    private ImageView saveButton, rotateButton, cancelButton;
    ImageView cropSelectorButton;
    ArrayList sizeList;
    Bitmap pageBitmap;
    TextView pageSizeText;
    LinearLayout previewLayout;
    private int[] thumbnailResIds;
    private HashMap sizeItem;
    String[] sizeNames;
    private Thread loadingThread;
    int angle = 0;
    int[] detectedCorners;
    Point bottomRight, bottomLeft;
    Context context;
    CropOverlayView cropView;
    // The handler is built when the field is initialized, so it holds this activity before
    // onCreate runs.
    Handler handler = new DetectPdfHandler(this);
    int[] cornerCoords;
    // Checked by startDetection; while it is true, no new detection thread is started.
    boolean processing = false;
    Point topLeft;
    AlertDialog alertDialog;
    boolean fullImageSelected = false;
    private int selectedSize;
    ProgressDialog progressDialog;
    Point topRight;
    View.OnClickListener clickListener = new DetectPdfClickListener(this);
    float scale = 1.0f;

    View.OnTouchListener touchListener = new TouchHighlightListener(this);

    private void setListeners() {
        pageSizeText.setOnClickListener(clickListener);
        pageSizeText.setOnTouchListener(touchListener);
        cropSelectorButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        rotateButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }

    private void findViews() {
        previewLayout = (LinearLayout) findViewById(R.id.llImagePreview);
        pageSizeText = (TextView) findViewById(R.id.tvPageSize);
        cropSelectorButton = (ImageView) findViewById(R.id.ivCropSelectorFull);
        cancelButton = (ImageView) findViewById(R.id.ivCancel);
        rotateButton = (ImageView) findViewById(R.id.ivRotate);
        saveButton = (ImageView) findViewById(R.id.ivSave);
    }

    // The processing flag stops a second detection run. The progress dialog shown here is dismissed
    // in onStop at the latest.
    private void startDetection() {
        if (!processing) {
            progressDialog = ProgressDialog.show(context, null, getString(R.string.pd_loading_detect));
            loadingThread = new Thread(new ImageProcessTask(this));
            loadingThread.start();
        }
    }

    private void initSizes() {
        receiver = new DetectFinishReceiver(this);
        receiverFilter = new IntentFilter("");
        sizeList = new ArrayList();
        settings = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        // Used as an index into sizeNames in onCreate, so it must be 0 to 5; the default of 1
        // selects "A4".
        selectedSize = settings.getInt("pagesize", 1);
        thumbnailResIds = new int[]{R.drawable.size_letter, R.drawable.size_a4, R.drawable.size_legal, R.drawable.size_a3, R.drawable.size_a5,
                R.drawable.size_business};
        sizeNames = new String[]{"Letter", "A4", "Legal", "A3", "A5", "Business Card"};
        MyApplication.pageSize = selectedSize;
        // Each of the six maps holds its thumbnail, name and a "selected" flag. With pagesize 1,
        // only the A4 entry gets true.
        for (int i = 0; i < 6; i++) {
            sizeItem = new HashMap();
            sizeItem.put("image", thumbnailResIds[i]);
            sizeItem.put("size", sizeNames[i]);
            if (i == MyApplication.pageSize) {
                sizeItem.put("selected", true);
            } else {
                sizeItem.put("selected", false);
            }
            sizeList.add(sizeItem);
        }
        // Eight ints are allocated here, before any detection starts.
        cornerCoords = new int[8];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detectdoc);
        context = this;
        findViews();
        // initSizes must come before registerReceiver, which needs the receiver it creates, and
        // before the size name is shown.
        initSizes();
        setListeners();
        registerReceiver(receiver, receiverFilter);
        pageSizeText.setText(sizeNames[selectedSize]);
        // Detection starts only once the views, sizes and listeners are all ready.
        startDetection();
        AppUtils.initBannerAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            unregisterReceiver(receiver);
            // Recycling the shared bitmap here frees the image that CameraPreviewActivity loaded,
            // and nulling it stops later use.
            if (MyApplication.previewBitmap != null && !MyApplication.previewBitmap.isRecycled()) {
                MyApplication.previewBitmap.recycle();
                MyApplication.previewBitmap = null;
            }
            if (pageBitmap != null && !pageBitmap.isRecycled()) {
                pageBitmap.recycle();
                pageBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back frees both bitmaps before finish; returning true consumes the key, so the
            // superclass never handles it.
            if (MyApplication.previewBitmap != null && !MyApplication.previewBitmap.isRecycled()) {
                MyApplication.previewBitmap.recycle();
                MyApplication.previewBitmap = null;
            }
            if (pageBitmap != null && !pageBitmap.isRecycled()) {
                pageBitmap.recycle();
                pageBitmap = null;
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Only the reference is cleared; a thread that is already running is not interrupted by
        // this.
        loadingThread = null;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The latest point at which the detection progress dialog is closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
