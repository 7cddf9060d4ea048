/*
 * Drives the edit screen through Robolectric on a three-page document that setUp writes fresh
 * before every test. Each page is a solid red of a different strength, so a page can be told apart
 * after it is rotated or renamed. Each test starts the activity with start() and presses its
 * buttons. It then idles the main looper, directly or through waitFor, so that work the screen
 * posts back from background threads runs before the asserts. The boolean preference keyed by the
 * document name reads as whether the PDF matches the pages: conversion sets it true, and rotating
 * or re-reading the pages clears it.
 */
package scan.convert.pdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;

/** Edit screen on a three-page document "Doc". */
@RunWith(RobolectricTestRunner.class)
public class EditPDFActivityTest {

    // Page index order; the size digits (1 A4, 5 business card, 0 Letter) make name order differ.
    private static final String[] PAGES = {"202401021200001000.jpg", "202401021200005001.jpg", "202401021200000002.jpg"};
    /**
     * Red channel of each page in PAGES order; the gaps of 80 or more keep pages apart through
     * JPEG loss and the 12 of slack the rotate test allows.
     */
    private static final int[] REDS = {40, 120, 220};

    private SharedPreferences prefs;
    private File dir;
    private File pdf;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // dir is the document's folder and pdf the file conversion writes, both under the AppUtils
        // folders that Fixtures.reset has just emptied.
        dir = new File(AppUtils.documentsDir + "Doc");
        dir.mkdirs();
        for (int i = 0; i < PAGES.length; i++)
            Fixtures.jpeg(new File(dir, PAGES[i]), 60, 80, Color.rgb(REDS[i], 0, 0));
        pdf = new File(AppUtils.appRootDir + "Doc.pdf");
        // These MyApplication fields are static and keep their values between tests, so each is
        // set here; outputName picks the document the screen opens.
        MyApplication.outputName = "Doc";
        MyApplication.editing = false;
        MyApplication.pageTapped = false;
        MyApplication.paused = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, 0);
        // commit, not apply, so the clear is written before the activity reads the preferences.
        prefs.edit().clear().commit();
    }

    private EditPDFActivity start() {
        // setup() runs create, start and resume and makes the activity visible, so the pager is
        // laid out before any assert.
        return Robolectric.buildActivity(EditPDFActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) {
        // Thirty seconds leaves room for conversion, which encodes and writes all three pages on
        // its own thread.
        Fixtures.waitFor(30000, done);
    }

    private static String pageText(EditPDFActivity activity) {
        return ((TextView) activity.findViewById(R.id.edit_page_number)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs what the listener posted to the main looper, so the caller
        // sees its effects at once.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent chosen(Intent chooser) {
        // Sharing goes through a chooser; after checking the wrapper this returns the intent it
        // carries in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pagesShownInPageOrderWithThePageNumber() {
        EditPDFActivity activity = start();
        // Paths follow the last three digits, not the name: sorted by name they would run
        // PAGES[2], PAGES[0], PAGES[1], since their fifteenth digits are 0, 1 and 5.
        assertEquals(Arrays.asList(dir + "/" + PAGES[0], dir + "/" + PAGES[1], dir + "/" + PAGES[2]), EditPDFActivity.photoPaths);
        assertEquals("1 / 3", pageText(activity));
        ViewPager pager = activity.findViewById(R.id.edit_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each page view is tagged with its path, which is how a page's view is found here and
        // below.
        assertNotNull(pager.findViewWithTag(EditPDFActivity.photoPaths.get(0)));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // pageIndex counts from 1 and the pager item from 0, so item 2 shows as page 3.
        assertEquals(3, activity.pageIndex);
        assertEquals("3 / 3", pageText(activity));
        // Laid out further right in the pager, the page's picture still lies inside its own view.
        ImageViewTouch page = (ImageViewTouch) pager.findViewWithTag(EditPDFActivity.photoPaths.get(2)).findViewById(R.id.photo);
        RectF shown = page.getBitmapRect();
        assertTrue(shown.left >= 0 && shown.right <= page.getWidth() && shown.width() > 0);
    }

    @Test
    public void rotateTurnsTheShownPageFileAndMarksTheDocumentChanged() throws Exception {
        // The PDF starts marked up to date, so the test can see rotation clear the mark.
        prefs.edit().putBoolean("Doc", true).commit();
        EditPDFActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.edit_pager);
        // The rotate button acts on whichever page is shown, here the middle one.
        pager.setCurrentItem(1);
        File page = new File(dir, PAGES[1]);

        activity.findViewById(R.id.edit_rotate).performClick();
        // Rotation runs off the main thread; the file, written 60 by 80, counts as done once it
        // decodes 80 wide and busy is down.
        waitFor(() -> BitmapFactory.decodeFile(page.getPath()).getWidth() == 80 && !activity.busy);
        assertEquals(60, BitmapFactory.decodeFile(page.getPath()).getHeight());
        // The same red after turning shows the file was rewritten from its own pixels, not swapped
        // with another page.
        assertEquals(REDS[1], Fixtures.centreRed(page), 12);
        // The first page is still 60 wide, so only the shown page turned.
        assertEquals(60, BitmapFactory.decodeFile(new File(dir, PAGES[0]).getPath()).getWidth());
        assertFalse(prefs.getBoolean("Doc", true));

        // A page file that can't be read leaves the screen free to rotate again.
        page.delete();
        // The task runs on the test thread with no file to decode, and busy must still end false
        // or the rotate button would stay blocked.
        new RotateImageTask(activity).run();
        assertFalse(activity.busy);
    }

    @Test
    public void convertAsksTheQualityThenWritesOnePictureAPageSizedByItsDigit() throws Exception {
        EditPDFActivity activity = start();
        // With no quality flag stored, convert only opens the dialog, and no thread starts until a
        // button is pressed.
        activity.findViewById(R.id.edit_convert).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quality of PDF file", shadowOf(quality).getTitle().toString());
        assertTrue(((TextView) quality.findViewById(R.id.current_quality_value_tv)).getText().toString().startsWith("70%"));
        assertNull(activity.convertThread);

        // In this dialog the negative button starts conversion, so convertThread is set when the
        // click returns and waitFor runs until the thread clears it.
        click(quality, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> activity.convertThread == null);

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // A finished conversion shows the success dialog with Share and Open PDF, and sets the
        // document's mark.
        assertEquals(activity.getString(R.string.successful), shadowOf(result).getTitle().toString());
        assertTrue(result.isShowing());
        assertEquals("Share", result.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Open PDF", result.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertTrue(prefs.getBoolean("Doc", false));

        PdfReader reader = new PdfReader(pdf.getPath());
        // Page sizes in PDF points, 72 to the inch, in page order: A4, the business card laid
        // landscape, then Letter, each from its file's size digit.
        float[][] sizes = {{595, 842}, {241, 156}, {612, 792}};
        assertEquals(3, reader.getNumberOfPages());
        for (int i = 1; i <= 3; i++) {
            Rectangle size = reader.getPageSize(i);
            assertEquals(sizes[i - 1][0], size.getWidth(), 1);
            assertEquals(sizes[i - 1][1], size.getHeight(), 1);
            PdfDictionary images = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            // There is exactly one image XObject per page, so the page is that one picture.
            assertEquals(1, images.size());
            PdfStream image = (PdfStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            assertEquals(PdfName.IMAGE, image.getAsName(PdfName.SUBTYPE));
            // The page is encoded at the quality the dialog showed.
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Re-encoding the page at 70 must give the very bytes in the image stream, so the PDF
            // holds the JPEG as encoded; any other quality would give other bytes.
            BitmapFactory.decodeFile(new File(dir, PAGES[i - 1]).getPath()).compress(Bitmap.CompressFormat.JPEG, 70, jpeg);
            assertArrayEquals(jpeg.toByteArray(), PdfReader.getStreamBytesRaw((PRStream) image));
        }
        reader.close();
    }

    @Test
    public void withTheQualityDialogOffConvertStartsAtOnceAndCancelDropsTheResult() throws Exception {
        // A stored quality flag skips the dialog, so the click starts the thread straight away and
        // shows a progress dialog.
        prefs.edit().putBoolean(PdfConstants.qualityFlagKey, true).commit();
        EditPDFActivity activity = start();
        activity.findViewById(R.id.edit_convert).performClick();
        Thread thread = activity.convertThread;
        assertNotNull(thread);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress instanceof ProgressDialog);

        // Cancelling dismisses the progress; the thread is then let run out and the looper idled,
        // so any result it posted would show.
        click(progress, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(progress.isShowing());
        thread.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        // No success dialog followed, since the latest is still the progress, and the mark stays
        // false because the result was dropped.
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.getBoolean("Doc", false));
    }

    @Test
    public void shareConvertsFirstThenSendsThePdfAndLaterSendsItAtOnce() throws Exception {
        EditPDFActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // No PDF is marked up to date yet, so share first starts conversion.
        activity.findViewById(R.id.edit_share).performClick();
        assertNotNull(activity.convertThread);
        waitFor(() -> activity.convertThread == null);

        Intent send = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(3, new PdfReader(pdf.getPath()).getNumberOfPages());
        // The progress is gone and no success dialog is left open; the send replaces it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Converted now: the same PDF is sent with no conversion.
        activity.findViewById(R.id.edit_share).performClick();
        // The mark set by the first conversion lets this share skip conversion.
        assertNull(activity.convertThread);
        assertEquals(Uri.fromFile(pdf), chosen(shadow.getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void addPageOpensTheCameraInEditingMode() {
        EditPDFActivity activity = start();
        activity.findViewById(R.id.edit_add).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // With editing set, the camera's next page is added to this document, as EffectSaveTest's
        // editing test shows.
        assertTrue(MyApplication.editing);
    }

    @Test
    public void pagesScreenResultReReadsThePagesAndATappedPageIsShown() throws Exception {
        // Marked up to date first, so the result handling can be seen to clear it.
        prefs.edit().putBoolean("Doc", true).commit();
        EditPDFActivity activity = start();
        activity.findViewById(R.id.edit_pages).performClick();
        // The pages screen is started for a result, and its intent is reused below both to answer
        // the edit screen and to start that screen itself.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ListPhotoDragDropActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // What a Save there leaves: the middle page deleted, the last renumbered.
        new File(dir, PAGES[1]).delete();
        File last = new File(dir, "202401021200000001.jpg");
        new File(dir, PAGES[2]).renameTo(last);
        // Result code 1 with an empty intent makes the edit screen read the pages from disk again,
        // now two, and clear the mark.
        shadowOf(activity).receiveResult(forResult.intent, 1, new Intent());
        assertEquals(Arrays.asList(dir + "/" + PAGES[0], last.getPath()), EditPDFActivity.photoPaths);
        assertEquals("1 / 2", pageText(activity));
        assertFalse(prefs.getBoolean("Doc", true));

        // The pages screen again: its second page moved first, unsaved, a tap on it finishes the
        // screen, and that page is shown.
        ListPhotoDragDropActivity pages = Robolectric.buildActivity(ListPhotoDragDropActivity.class, forResult.intent).setup().get();
        waitFor(() -> pages.photoAdapter != null);
        // The move is only in the adapter and is not saved, so the view at position 0 holds what
        // is the second file on disk.
        pages.photoAdapter.moveItem(1, 0);
        // The tap finishes the pages screen with a result naming that page.
        pages.photoAdapter.getView(0, null, pages.photoGrid).findViewById(R.id.listphoto_photo).performClick();
        assertTrue(pages.isFinishing());
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
        // The tapped page is shown by its disk position: pager item 1, page 2 of 2, with
        // pageTapped ending false.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.edit_pager)).getCurrentItem());
        assertEquals(2, activity.pageIndex);
        assertEquals("2 / 2", pageText(activity));
        assertFalse(MyApplication.pageTapped);
    }

    @Test
    public void backButtonAndBackKeyReturnToTheRefreshedMainScreen() {
        // Two screens, so the button and the key are each checked on a fresh one; editing is set
        // only after both exist.
        EditPDFActivity[] activities = {start(), start()};
        MyApplication.editing = true;
        activities[0].findViewById(R.id.edit_back).performClick();
        // A later scan from the main screen makes a new document.
        assertFalse(MyApplication.editing);
        // The back key goes through onKeyDown rather than the button.
        activities[1].onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (EditPDFActivity activity : activities) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // CLEAR_TOP returns to the main screen already on the stack instead of stacking a new
            // one.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(activity.isFinishing());
        }
        // Either way of leaving sets paused.
        assertTrue(MyApplication.paused);
    }
}
