/*
 * Shows a full-screen camera preview from which the user captures a page or picks one from the
 * gallery, and lets them cycle the flash mode. The camera is opened in onResume and released in
 * onPause; it is held in a static field and also handed to the overlay. The flash mode is stored
 * under "flash" in Preferences and read back in setupPreview and onResume. A picked image is
 * loaded into MyApplication.previewBitmap, turned to portrait if it is wider than tall, and then
 * DetectPDFActivity is started.
 */
package scan.convert.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import scan.convert.pdf.customviews.CameraOverlayView;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.BitmapUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

@SuppressWarnings("deprecation")
public class CameraPreviewActivity extends Activity implements View.OnClickListener {

    /**
     * Set in setupPreview from the display metrics, with 100 px taken off one side; public and
     * static so other classes can read them.
     */
    public static int previewHeight, previewWidth;

    /**
     * Filled in onResume from the camera parameters; only used there to look for the "auto" mode.
     */
    @SuppressWarnings("deprecation")
    List supportedFocusModes;
    /**
     * Set to true in onResume when the camera lists "auto"; takePhoto then focuses before it
     * captures instead of capturing at once.
     */
    boolean autoFocusSupported = false;
    private ImageView takePictureButton, flashButton, galleryButton;
    private FrameLayout previewLayout;
    /**
     * Static and null whenever no camera is open; onPause releases it and sets it back to null.
     */
    static Camera camera = null;
    private CameraOverlayView overlay;
    /**
     * Holds the Uri of the last image picked through the gallery request (request code 1).
     */
    public static Uri pickedImageUri = null;
    private Preferences settings;
    /**
     * Cleared in onCreate when the device reports no flash; takePhoto then leaves the flash
     * parameter alone and onClick ignores the flash button.
     */
    private boolean hasFlash = true;
    /**
     * 1 for on 2 for off 3 for auto
     */
    int flashMode = 2;
    /**
     * Created in setupPreview, registered in onCreate and unregistered in onDestroy.
     */
    CameraFinishReceiver receiver;
    IntentFilter receiverFilter;
    Context activityContext;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // full screen without notification bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        activityContext = this;
        // findViews must run first, because setupPreview sets the flashButton image and
        // setListeners uses every view it finds.
        findViews();
        setupPreview();
        setListeners();
        // The receiver and its filter are built inside setupPreview, so registration has to come
        // after that call.
        registerReceiver(receiver, receiverFilter);
        // The overlay is built in code by findViews and added on top of the preview layout.
        previewLayout.addView(overlay);

        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // no flash available on this device
            flashButton.setVisibility(View.GONE);
            hasFlash = false;
        }
        AppUtils.initBannerAd(this);
    }

    private void setListeners() {
        takePictureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        // Taps on the overlay go to AutoFocusClickListener, which is given this activity.
        overlay.setOnClickListener(new AutoFocusClickListener(this));

    }

    private void findViews() {
        flashButton = (ImageView) findViewById(R.id.ivFlashLight);
        galleryButton = (ImageView) findViewById(R.id.ivTakePhotosGallery);
        takePictureButton = (ImageView) findViewById(R.id.ivTakepicture);
        previewLayout = (FrameLayout) findViewById(R.id.flPreviewlayout);
        overlay = new CameraOverlayView(this);
    }

    /**
     * Works out the preview size, builds the receiver, loads the saved flash mode and picks the
     * matching flash icon for the current rotation.
     */
    private void setupPreview() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The 100 px is taken off the width in landscape and off the height in portrait; a
            // 1920x1080 landscape screen gives 1820x1080, and 1080x1920 in portrait gives
            // 1080x1820.
            previewWidth = metrics.widthPixels - 100;
            previewHeight = metrics.heightPixels;
        } else {
            previewWidth = metrics.widthPixels;
            previewHeight = metrics.heightPixels - 100;
        }

        receiver = new CameraFinishReceiver(this);
        receiverFilter = new IntentFilter("");

        // load preferences
        settings = new Preferences(this, PdfConstants.prefsName, Context.MODE_PRIVATE);
        // Replaces the field's initial value of 2 with the stored mode, or 3 (auto) if nothing has
        // been stored yet.
        flashMode = settings.getInt("flash", 3);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Rotation 0 or 180 picks the "_horizontal" drawables, and rotation 90 or 270 the plain
        // ones.
        boolean hasControlsHorizontal = (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180);

        // Only values 1 to 3 have an icon; any other stored value leaves the button's image as the
        // layout set it.
        switch (flashMode) {
            case 1:
                if (hasControlsHorizontal)
                    flashButton.setImageResource(R.drawable.flash_selector_horizontal);
                else flashButton.setImageResource(R.drawable.flash_selector);
                break;
            case 2:
                if (hasControlsHorizontal)
                    flashButton.setImageResource(R.drawable.flash_selector2_horizontal);
                else flashButton.setImageResource(R.drawable.flash_selector2);
                break;
            case 3:
                if (hasControlsHorizontal)
                    flashButton.setImageResource(R.drawable.flash_selector3_horizontal);
                else flashButton.setImageResource(R.drawable.flash_selector3);
                break;
        }
    }

    /**
     * take a picture
     */
    public void takePhoto() {
        try {
            // Does nothing when no camera is open, for example after onPause or after Camera.open
            // failed in onResume.
            if (camera == null) return;

            // The flash parameter is written just before each capture, so a mode chosen with the
            // flash button applies to the next picture: 1 on, 2 off, 3 auto.
            if (hasFlash) {
                switch (flashMode) {
                    case 1: {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(parameters);
                    }
                    break;
                    case 2: {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                    break;
                    case 3: {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(parameters);
                    }
                    break;
                }
            }
            // Without autofocus the capture starts at once with the raw and JPEG callbacks;
            // otherwise autoFocus calls TakePictureCallback when focusing ends.
            if (!autoFocusSupported) {
                try {
                    camera.takePicture(null, rawCallback, jpegCallback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else {
                camera.autoFocus(new TakePictureCallback(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both callbacks are field initializers, so they exist before onCreate runs and each holds
     * this activity.
     */
    Camera.PictureCallback rawCallback = new RawPictureCallback(this);

    Camera.PictureCallback jpegCallback = new PictureTakenCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 is the gallery pick started from onClick.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        pickedImageUri = data.getData();
                        // The old preview bitmap is recycled before a new one replaces it, so its
                        // pixel memory is freed.
                        if (MyApplication.previewBitmap != null) {
                            if (!MyApplication.previewBitmap.isRecycled()) {
                                MyApplication.previewBitmap.recycle();
                            }
                            MyApplication.previewBitmap = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        MyApplication.previewBitmap = BitmapUtils.loadBitmap(activityContext, data.getData());
                        // A landscape image is turned 90 degrees so it ends up taller than wide;
                        // for example 4000x3000 becomes 3000x4000.
                        if (MyApplication.previewBitmap != null && MyApplication.previewBitmap.getWidth() > MyApplication.previewBitmap.getHeight()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            MyApplication.previewBitmap = Bitmap.createBitmap(MyApplication.previewBitmap, 0, 0, MyApplication.previewBitmap.getWidth(), MyApplication.previewBitmap.getHeight(), matrix, true); // rotating bitmap
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // DetectPDFActivity is started after a 300 ms pause; it recycles
                        // MyApplication.previewBitmap when it is destroyed or when Back is
                        // pressed.
                        Thread.sleep(300);
                        Intent intent = new Intent(activityContext, DetectPDFActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            default:
                // Any other request code is handed to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFlashLight:
                if (hasFlash) {
                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();

                    boolean hasControlsHorizontal = (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180);

                    // Each tap moves the mode on to the next one: 1 (on) to 2 (off) to 3 (auto)
                    // and back to 1. The new value is saved right away and the icon shows it.
                    switch (flashMode) {
                        case 1:
                            if (hasControlsHorizontal)
                                flashButton.setImageResource(R.drawable.flash_selector2_horizontal);
                            else flashButton.setImageResource(R.drawable.flash_selector2);
                            settings.putInt("flash", 2);
                            flashMode = 2;
                            break;
                        case 2:
                            if (hasControlsHorizontal)
                                flashButton.setImageResource(R.drawable.flash_selector3_horizontal);
                            else flashButton.setImageResource(R.drawable.flash_selector3);
                            settings.putInt("flash", 3);
                            flashMode = 3;
                            break;
                        case 3:
                            if (hasControlsHorizontal)
                                flashButton.setImageResource(R.drawable.flash_selector_horizontal);
                            else flashButton.setImageResource(R.drawable.flash_selector);
                            settings.putInt("flash", 1);
                            flashMode = 1;
                            break;
                    }
                }

                break;
            case R.id.ivTakePhotosGallery:
                try {
                    // ACTION_PICK is tried first; if starting it throws, for example when no app
                    // handles it, ACTION_GET_CONTENT is used instead, also with request code 1.
                    Intent intent = new Intent(
                            Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Intent intent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ivTakepicture:
                try {
                    takePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try, so an unregister that throws cannot break onDestroy.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (camera != null) {
                // The overlay's camera is cleared before release, so the overlay never keeps a
                // released camera.
                overlay.setCamera(null);
                camera.release();
                // Nulling the field lets takePhoto's check stop captures and lets onResume open
                // the camera again.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception from opening or configuring the camera is caught below, and the rest
            // of this block is skipped.
            camera = Camera.open();
            overlay.setCamera(camera);
            Camera.Parameters params = camera.getParameters();
            supportedFocusModes = params.getSupportedFocusModes();
            for (int i = 0; i < supportedFocusModes.size(); i++) {
                // Looks for the "auto" focus mode by string and turns it on as soon as it is
                // found.
                if (supportedFocusModes.get(i).equals("auto")) {
                    autoFocusSupported = true;
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(params);
                    break;
                }
            }
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            boolean hasControlsHorizontal = (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180);
            // Reloaded because the saved mode may have changed; mode 1 has no branch here, so its
            // icon stays as setupPreview or onClick set it.
            flashMode = settings.getInt("flash", 3);

            if (flashMode == 2) {
                if (hasControlsHorizontal)
                    flashButton.setImageResource(R.drawable.flash_selector2_horizontal);
                else flashButton.setImageResource(R.drawable.flash_selector2);
            } else if (flashMode == 3) {
                if (hasControlsHorizontal)
                    flashButton.setImageResource(R.drawable.flash_selector3_horizontal);
                else flashButton.setImageResource(R.drawable.flash_selector3);
            }

            // A new CacheCleanupTask thread is started on every resume.
            new Thread(new CacheCleanupTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
