/*
 * Covers the steps after a page is captured. The effect screen straightens the marked
 * quadrilateral out of MyApplication.previewBitmap, turns it by MyApplication.angle and shows it
 * with the stored or chosen effect. Next then either opens the save screen or, while editing, adds
 * the page to the open document. setUp puts a drawn two-colour picture in previewBitmap and resets
 * the static state the screens share, and effect() starts the screen on CORNERS. The save tests
 * run SavePhotoActivity on its own, with thumbnailBitmap set as the effect screen leaves it.
 */
package scan.convert.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics draw and read real pixels, which the colour and size asserts need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectSaveTest {

    // A parallelogram page on black: its top half yellow (grey 226), its bottom half navy (grey 14).
    // Edges: top and bottom hypot(120, 20) = 121.7, left and right 140.
    static final int[] CORNERS = {40, 20, 160, 40, 160, 180, 40, 160};

    @Before
    public void setUp() {
        Fixtures.reset();
        prefs().edit().clear().commit();
        // fileItems is static, so a new empty list keeps one test's documents from another.
        MainActivity.fileItems = new ArrayList();
        MainActivity.sortType = 0;
        MyApplication.editing = false;
        MyApplication.thumbnailBitmap = null;
        MyApplication.pageSize = 1;
        MyApplication.angle = 0;
        // Each test gets a freshly drawn picture, with pageSize 1 and angle 0 unless it sets
        // others.
        MyApplication.previewBitmap = picture();
    }

    @Test
    public void pageIsStraightenedTurnedAndShownWithStoredEffect() {
        // Storing process 1 makes the screen start on Grayscale.
        prefs().edit().putInt("process", 1).commit();
        MyApplication.angle = 90;
        EffectPDFActivity activity = effect();
        Bitmap shown = shown(activity);
        // Turned a quarter clockwise: 140 wide, 122 high, the page's top (yellow) on the right.
        assertEquals(140, shown.getWidth());
        assertEquals(122, shown.getHeight());
        // (105, 61) lies right of centre in the yellow half, (35, 61) left of it in the navy half.
        assertGrey(226, shown.getPixel(105, 61));
        assertGrey(14, shown.getPixel(35, 61));
        assertEquals("Grayscale", text(activity, R.id.tvEffect));
    }

    @Test
    public void effectButtonCyclesTheThreeEffects() {
        EffectPDFActivity activity = effect();
        Bitmap shown = shown(activity);
        // Unturned, the page is 122 wide (121.7 rounded) by 140 high.
        assertEquals(122, shown.getWidth());
        assertEquals(140, shown.getHeight());
        assertEquals("Original", text(activity, R.id.tvEffect));
        // (61, 35) falls in the top, yellow half, where red and green are high and blue is low.
        int yellow = shown.getPixel(61, 35);
        assertTrue(Color.red(yellow) > 200 && Color.green(yellow) > 200 && Color.blue(yellow) < 60);

        activity.findViewById(R.id.tvEffect).performClick();
        assertEquals("Grayscale", text(activity, R.id.tvEffect));
        assertGrey(226, shown(activity).getPixel(61, 35));

        activity.findViewById(R.id.tvEffect).performClick();
        assertEquals("Black and White", text(activity, R.id.tvEffect));
        Bitmap bw = shown(activity);
        // Black and White leaves no greys: every pixel is pure black or pure white.
        for (int y = 0; y < bw.getHeight(); y++)
            for (int x = 0; x < bw.getWidth(); x++) {
                int c = bw.getPixel(x, y);
                assertTrue(c == Color.BLACK || c == Color.WHITE);
            }
        // Yellow at grey 226 turns white and navy at grey 14 turns black, at (61, 105) in the
        // bottom half.
        assertEquals(Color.WHITE, bw.getPixel(61, 35));
        assertEquals(Color.BLACK, bw.getPixel(61, 105));

        activity.findViewById(R.id.tvEffect).performClick();
        assertEquals("Original", text(activity, R.id.tvEffect));
    }

    @Test
    public void nextOpensSaveScreenWithThePage() {
        EffectPDFActivity activity = effect();
        activity.findViewById(R.id.ivEffectNext).performClick();
        // The very bitmap shown is handed on to the save screen.
        assertSame(shown(activity), MyApplication.thumbnailBitmap);
        assertEquals(SavePhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWhileEditingAddsTheDocumentsNextPage() throws Exception {
        // Doc has two pages, indexes 000 and 001, both with size digit 1.
        File dir = Fixtures.document("Doc", "20200101120000", 1, Color.RED, Color.GREEN);
        MainActivity.fileItems.add(new FileItem("Doc", "2020-01-01", 2, "202001011200001000.jpg", false));
        MyApplication.documentIndex = 0;
        MyApplication.outputName = "Doc";
        // pageSize 3 becomes the added page's size digit.
        MyApplication.pageSize = 3;
        MyApplication.editing = true;
        prefs().edit().putBoolean("Doc", true).commit();
        EffectPDFActivity activity = effect();
        activity.findViewById(R.id.ivEffectNext).performClick();

        String[] names = dir.list();
        assertEquals(3, names.length);
        int added = 0;
        for (String name : names)
            if (name.matches("[0-9]{14}3002\\.jpg"))
                added++;
        assertEquals(1, added);
        assertEquals(3, ((FileItem) MainActivity.fileItems.get(0)).getPages());
        // The document list now counts three pages, and the mark is cleared because the PDF no
        // longer matches.
        assertFalse(prefs().getBoolean("Doc", true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertClosesCameraAndOpensEdit(activity, started);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void saveMakesTheDocumentWithItsFirstPageAndOpensEdit() throws Exception {
        // Numbers (1) and (3) are taken, so the suggested name is (2), the lowest free one.
        Fixtures.document("New Document(1)", "20200101120000", 1, Color.RED);
        Fixtures.document("New Document(3)", "20200101120000", 1, Color.RED);
        MyApplication.thumbnailBitmap = Fixtures.bitmap(60, 80, Color.BLUE);
        // pageSize 4 becomes the first page's size digit, before index 000.
        MyApplication.pageSize = 4;
        SavePhotoActivity activity = Robolectric.buildActivity(SavePhotoActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.etDocumentName);
        assertEquals("New Document(2)", name.getText().toString());

        activity.findViewById(R.id.ivSavePhoto).performClick();
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the one found is kept in the
        // array, which the lambda can write through.
        Fixtures.waitFor(10000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent started = next[0];
        String[] pages = new File(AppUtils.documentsDir + "New Document(2)").list();
        assertEquals(1, pages.length);
        assertTrue(pages[0], pages[0].matches("[0-9]{14}4000\\.jpg"));
        assertEquals(1, MainActivity.fileItems.size());
        FileItem item = (FileItem) MainActivity.fileItems.get(0);
        assertEquals("New Document(2)", item.getPath());
        assertEquals(1, item.getPages());
        assertEquals("New Document(2)", MyApplication.outputName);
        assertClosesCameraAndOpensEdit(activity, started);
    }

    @Test
    public void emptyOrExistingNamesAreRefused() throws Exception {
        Fixtures.document("Taken", "20200101120000", 1, Color.RED);
        MyApplication.thumbnailBitmap = Fixtures.bitmap(60, 80, Color.BLUE);
        SavePhotoActivity activity = Robolectric.buildActivity(SavePhotoActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.etDocumentName);

        // The clear button empties the name, and saving is then refused with a toast.
        activity.findViewById(R.id.ivClearName).performClick();
        assertEquals("", name.getText().toString());
        activity.findViewById(R.id.ivSavePhoto).performClick();
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());

        name.setText("Taken");
        activity.findViewById(R.id.ivSavePhoto).performClick();
        assertEquals(activity.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
        // Refusing a name writes nothing: Taken keeps its one page, no other folder appears, and
        // neither a progress dialog nor a screen starts.
        assertEquals(1, new File(AppUtils.documentsDir + "Taken").list().length);
        assertEquals(1, new File(AppUtils.documentsDir).list().length);
        assertNull(activity.progressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A name the disk refuses ends the progress with an error.
        name.setText("x".repeat(300));
        // This name passes both checks, so unlike the two above it gets a progress dialog, which
        // the wait needs non-null, and it must close with the failure toast.
        activity.findViewById(R.id.ivSavePhoto).performClick();
        Fixtures.waitFor(10000, () -> !activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // As SavePhotoHandler: the broadcast with action "" closes the camera and detection screens,
    // then the edit screen opens and this screen finishes.
    private static void assertClosesCameraAndOpensEdit(Activity activity, Intent started) {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(EditPDFActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static EffectPDFActivity effect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectPDFActivity.class);
        intent.putExtra("path", "A4");
        // clone gives each screen its own array, so CORNERS stays the same whatever the screen
        // does with it.
        intent.putExtra("data", CORNERS.clone());
        return Robolectric.buildActivity(EffectPDFActivity.class, intent).setup().get();
    }

    private static Bitmap picture() {
        // On black, two quads share the edge from (40, 90) to (160, 110): yellow above it, navy
        // (0, 0, 128) below.
        Bitmap bitmap = Fixtures.bitmap(200, 200, Color.BLACK);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawPath(quad(40, 20, 160, 40, 160, 110, 40, 90), paint);
        paint.setColor(Color.rgb(0, 0, 128));
        canvas.drawPath(quad(40, 90, 160, 110, 160, 180, 40, 160), paint);
        return bitmap;
    }

    private static Path quad(float... p) {
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        // Eight floats make four points: the first is moved to, lines go to the other three, and
        // close joins back to the first.
        for (int i = 2; i < 8; i += 2)
            path.lineTo(p[i], p[i + 1]);
        path.close();
        return path;
    }

    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivEffectPreview)).getDrawable()).getBitmap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertGrey(int expected, int color) {
        // Equal channels make it a grey, and its level is checked within 3.
        assertEquals(Color.red(color), Color.green(color));
        assertEquals(Color.red(color), Color.blue(color));
        assertEquals(expected, Color.red(color), 3);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, Context.MODE_PRIVATE);
    }
}
