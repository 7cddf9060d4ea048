/*
 * Robolectric tests for the camera screen and the page detection screen, run on shadow cameras and
 * synthetic bitmaps. setUp resets Fixtures, the static picture, angle and camera, and the stored
 * preferences, and declares a flash unit, because static or stored values would otherwise leak
 * between tests. The camera tests drive the preview overlay, the flash button, focus, and the
 * picture and gallery paths. The detection tests draw a light quadrilateral on a dark picture,
 * start DetectPDFActivity through detect, and check the shown corners, the crop buttons, rotation,
 * page size and the hand-off to the effect screen.
 */
package scan.convert.pdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import scan.convert.pdf.customviews.CameraOverlayView;
import scan.convert.pdf.customviews.CropOverlayView;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;

/** Camera screen and page detection screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraDetectTest {

    /** A light page on a dark 640x960 picture: TL, TR, BR, BL, x then y. */
    private static final int[] PAGE = {120, 150, 520, 180, 540, 820, 90, 790};

    /**
     * The app's own preference file, cleared in setUp, so each test sees the defaults unless it
     * stores a value first.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Fixtures.reset();
        MyApplication.previewBitmap = null;
        // Set to -1, so the later asserts of 0 and 180 can pass only if saving wrote the angle.
        MyApplication.angle = -1;
        CameraPreviewActivity.camera = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, 0);
        prefs.edit().clear().commit();
        // The shadow package manager reports a flash unit, so the screen runs as it would on a
        // device with flash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    @Test
    public void previewShownTapFocusesFlashCyclesPauseReleasesResumeShows() {
        ActivityController<CameraPreviewActivity> controller = Robolectric.buildActivity(CameraPreviewActivity.class).setup();
        CameraPreviewActivity activity = controller.get();
        FrameLayout layout = activity.findViewById(R.id.flPreviewlayout);
        // Takes the preview layout's last child as the overlay.
        CameraOverlayView overlay = (CameraOverlayView) layout.getChildAt(layout.getChildCount() - 1);
        ShadowCamera camera = shadowOf(CameraPreviewActivity.camera);
        // Fires surfaceChanged, which marks the surface ready and starts the preview on the camera
        // that is already set.
        shadowOf(overlay).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 320, 370);
        assertTrue(camera.isPreviewing());
        assertSame(overlay.getHolder(), camera.getPreviewDisplay());

        // A tap on the overlay must ask for autofocus.
        overlay.performClick();
        assertTrue(camera.hasRequestedAutoFocus());

        // unset reads as auto (3); each press goes on, off, auto, with its icon
        ImageView flash = activity.findViewById(R.id.ivFlashLight);
        int[] icons = {R.drawable.flash_selector_horizontal, R.drawable.flash_selector2_horizontal, R.drawable.flash_selector3_horizontal};
        assertEquals(icons[2], shadowOf(flash.getDrawable()).getCreatedFromResId());
        // Each press moves to the next mode and stores it under flash; the first press stores 1
        // and shows icons[0], and the third press stores 3 and shows icons[2].
        for (int mode = 1; mode <= 3; mode++) {
            flash.performClick();
            assertEquals(mode, prefs.getInt("flash", 0));
            assertEquals(icons[mode - 1], shadowOf(flash.getDrawable()).getCreatedFromResId());
        }

        // Pause must stop the preview, release the camera and clear the static field.
        controller.pause();
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
        assertNull(CameraPreviewActivity.camera);
        // the surface is still there: the camera opened on resume shows at once
        controller.resume();
        assertTrue(shadowOf(CameraPreviewActivity.camera).isPreviewing());
    }

    @Test
    public void cameraWithoutAutofocusShowsStoredFlashAndShootsAtOnce() {
        // the shadow keeps one Parameters per camera id for the whole run: put "auto" back after
        Camera.Parameters shared = Camera.open().getParameters();
        shadowOf(shared).setSupportedFocusModes("fixed");
        try {
            // Stores 2, which must show the second icon and later mean flash off.
            prefs.edit().putInt("flash", 2).commit();
            CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
            ImageView flash = activity.findViewById(R.id.ivFlashLight);
            assertEquals(R.drawable.flash_selector2_horizontal, shadowOf(flash.getDrawable()).getCreatedFromResId());
            activity.findViewById(R.id.ivTakepicture).performClick();
            assertFalse(shadowOf(CameraPreviewActivity.camera).hasRequestedAutoFocus());
            // The picture is taken with flash off, matching the stored 2.
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraPreviewActivity.camera.getParameters().getFlashMode());
        } finally {
            shadowOf(shared).setSupportedFocusModes("auto");
        }
    }

    @Test
    public void pictureTakenAfterFocusOpensDetectionUpright() throws Exception {
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        activity.findViewById(R.id.ivTakepicture).performClick();
        ShadowCamera camera = shadowOf(CameraPreviewActivity.camera);
        // With autofocus supported, a capture first asks for focus instead of shooting.
        assertTrue(camera.hasRequestedAutoFocus());
        // focus done: takePicture runs (the shadow hands no data), then the camera's JPEG arrives
        camera.invokeAutoFocusCallback(true, CameraPreviewActivity.camera);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A landscape 400x300 grey JPEG, passed as the camera's data.
        Fixtures.bitmap(400, 300, 0xFF808080).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.jpegCallback.onPictureTaken(jpeg.toByteArray(), CameraPreviewActivity.camera);

        // The preview bitmap comes out 300x400, with width and height swapped, so the page is
        // upright on the portrait screen.
        assertEquals(300, MyApplication.previewBitmap.getWidth());
        assertEquals(400, MyApplication.previewBitmap.getHeight());
        assertEquals(DetectPDFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickBecomesPreviewAndOpensDetection() throws Exception {
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        activity.findViewById(R.id.ivTakePhotosGallery).performClick();
        // The gallery button must start an image pick that returns a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File file = new File(activity.getCacheDir(), "picked.jpg");
        Fixtures.jpeg(file, 400, 300, 0xFF808080);
        // Hands back the picked file as a file Uri, as a gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(300, MyApplication.previewBitmap.getWidth());
        assertEquals(400, MyApplication.previewBitmap.getHeight());
        assertEquals(DetectPDFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detectionShowsCornersOfLightPage() {
        DetectPDFActivity activity = detect(picture(PAGE));
        // The 640x960 picture is shown scaled down, so scale is below 1 and the shown corners are
        // the picture's corners times scale.
        assertTrue(activity.scale < 1);
        assertSame(activity.cropView, activity.previewLayout.getChildAt(0));
        int[] shown = activity.cropView.getPoint();
        // The tolerance is 12 picture pixels scaled, plus 1 for rounding; at scale 0.5, for
        // example, the first x must be 60 within 7.
        for (int i = 0; i < 8; i++)
            assertEquals("coordinate " + i, PAGE[i] * activity.scale, shown[i], 12 * activity.scale + 1);
    }

    @Test
    public void noOutlineGivesWholePicture() {
        // a light patch under a quarter of the picture's size is no page
        DetectPDFActivity activity = detect(picture(new int[]{300, 400, 400, 400, 400, 500, 300, 500}));
        int w = activity.pageBitmap.getWidth(), h = activity.pageBitmap.getHeight();
        int[] shown = activity.cropView.getPoint();
        int[] whole = {0, 0, w, 0, w, h, 0, h};
        // Tolerance 1 allows for rounding of the full-bitmap corners.
        for (int i = 0; i < 8; i++)
            assertEquals(whole[i], shown[i], 1);
    }

    @Test
    public void dragNearCornerMovesItAndCropButtonSwitchesFullAndDetected() {
        DetectPDFActivity activity = detect(picture(PAGE));
        CropOverlayView crop = activity.cropView;
        int[] detected = crop.getPoint();
        // far from every corner: nothing moves
        touch(crop, MotionEvent.ACTION_DOWN, crop.getWidth() / 2, crop.getHeight() / 2);
        touch(crop, MotionEvent.ACTION_MOVE, 5, 5);
        assertArrayEquals(detected, crop.getPoint());
        // A touch 3 px from the top-left corner is well within 40dp, so it picks that corner.
        touch(crop, MotionEvent.ACTION_DOWN, detected[0] + 3, detected[1] + 3);
        touch(crop, MotionEvent.ACTION_MOVE, detected[0] + 20, detected[1] + 10);
        touch(crop, MotionEvent.ACTION_UP, detected[0] + 20, detected[1] + 10);
        int[] dragged = crop.getPoint();
        // The corner ends at the finger's last point, while the other corners, such as
        // bottom-right, stay where they were.
        assertEquals(detected[0] + 20, dragged[0]);
        assertEquals(detected[1] + 10, dragged[1]);
        assertEquals(detected[2], dragged[2]);

        // The same button toggles: the first press selects the whole bitmap and the second brings
        // back the detected corners, so the drag's edit is gone.
        activity.findViewById(R.id.ivCropSelectorFull).performClick();
        int w = activity.pageBitmap.getWidth(), h = activity.pageBitmap.getHeight();
        assertArrayEquals(new int[]{0, 0, w, 0, w, h, 0, h}, crop.getPoint());
        activity.findViewById(R.id.ivCropSelectorFull).performClick();
        assertArrayEquals(detected, crop.getPoint());
    }

    @Test
    public void rotateTurnsPageQuarterAPressAndSaveCarriesAngle() {
        DetectPDFActivity activity = detect(picture(PAGE));
        activity.findViewById(R.id.ivRotate).performClick();
        // The rotation animates, so the main looper is idled two seconds to let it finish before
        // the view's rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Each press adds 90 degrees.
        assertEquals(90f, activity.cropView.getRotation(), 0.01f);
        activity.findViewById(R.id.ivRotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(180f, activity.cropView.getRotation(), 0.01f);

        activity.findViewById(R.id.ivSave).performClick();
        // Saving stores the total rotation in MyApplication.angle.
        assertEquals(180, MyApplication.angle);
    }

    @Test
    public void pageSizeDialogShowsStoredDefaultAndKeepsChoice() {
        // Index 3 is A3 in the page-size order.
        prefs.edit().putInt("pagesize", 3).commit();
        DetectPDFActivity activity = detect(picture(PAGE));
        assertEquals("A3", activity.pageSizeText.getText().toString());
        assertEquals(3, MyApplication.pageSize);

        activity.pageSizeText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.pagesize_list);
        // Clicks index 4, A5, through the list's own click path, so the activity's item listener
        // runs.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);

        assertEquals("A5", activity.pageSizeText.getText().toString());
        assertEquals(4, MyApplication.pageSize);
        // Picking a size must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveOpensEffectWithCornersInPicturePixelsAndCancelCloses() {
        DetectPDFActivity activity = detect(picture(PAGE));
        activity.findViewById(R.id.ivSave).performClick();
        Intent effect = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectPDFActivity.class.getName(), effect.getComponent().getClassName());
        // The corners arrive in picture pixels, each within 16 of the drawn page, not in the
        // scaled view pixels that getPoint gives.
        int[] data = effect.getIntArrayExtra("data");
        for (int i = 0; i < 8; i++)
            assertEquals("coordinate " + i, PAGE[i], data[i], 16);
        // Without any rotation the angle is 0.
        assertEquals(0, MyApplication.angle);

        activity.findViewById(R.id.ivCancel).performClick();
        // Cancel finishes the detection screen.
        assertTrue(activity.isFinishing());
    }

    /** Starts detection on the picture as the app does and waits for the crop view. */
    private static DetectPDFActivity detect(Bitmap picture) {
        MyApplication.previewBitmap = picture;
        DetectPDFActivity activity = Robolectric.buildActivity(DetectPDFActivity.class).setup().get();
        // Detection finishes asynchronously, so the test waits, with 20000 passed to
        // Fixtures.waitFor as the limit, until cropView is set.
        Fixtures.waitFor(20000, () -> activity.cropView != null);
        return activity;
    }

    private static Bitmap picture(int[] c) {
        // A dark 640x960 background, so the light shape drawn on it stands out.
        Bitmap bitmap = Fixtures.bitmap(640, 960, 0xFF202020);
        Path path = new Path();
        // The points are joined in TL, TR, BR, BL order and the path is closed, which fills the
        // quadrilateral.
        path.moveTo(c[0], c[1]);
        for (int i = 2; i < 8; i += 2)
            path.lineTo(c[i], c[i + 1]);
        path.close();
        Paint paint = new Paint();
        paint.setColor(0xFFF0F0F0);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    private static void touch(CropOverlayView view, int action, int x, int y) {
        // Each event is a new MotionEvent at the given view coordinates, sent through
        // dispatchTouchEvent so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
