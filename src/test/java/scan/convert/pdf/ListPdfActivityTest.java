/*
 * Robolectric tests for the PDF list screen. Each test starts the activity over a folder that
 * setUp fills with three PDFs written by iText and one text file. The PDFs are given different
 * page counts and modification times, so date order, name order and page counts can each be told
 * apart. Helpers build the activity through its whole lifecycle, draw rows straight from the
 * list's adapter, join the shown names into one string, and read the saved sort choice back from
 * preferences.
 */
package scan.convert.pdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;

/** PDF list screen. */
@RunWith(RobolectricTestRunner.class)
public class ListPdfActivityTest {

    /**
     * Kept so that tests can compare sizes and intent Uris against the exact files behind the
     * rows.
     */
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // Dates: b newest, then C, then a; names: C before a before b.
        a = pdf("a.pdf", 1, 1_000_000_000_000L);
        b = pdf("b.pdf", 3, 1_300_000_000_000L);
        // The upper-case name and extension check two things: the screen still lists a file ending
        // in .PDF, and name order puts "C" before "a", as comparing character codes does.
        c = pdf("C.PDF", 2, 1_200_000_000_000L);
        // A file that is not a PDF, placed beside the others; the first test expects it to be left
        // out.
        new File(AppUtils.appRootDir, "notes.txt").createNewFile();
    }

    /** A real PDF of n pages, written with iText as the conversion code writes them. */
    private static File pdf(String name, int pages, long modified) throws Exception {
        // Written straight into AppUtils.appRootDir, the folder the screen lists.
        File file = new File(AppUtils.appRootDir, name);
        Document document = new Document();
        // The writer must be bound to the document and stream before open(), or nothing reaches
        // the file.
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages; i++) {
            // iText ignores newPage on a page that is still empty, so each pass adds exactly one
            // page: pages = 3 gives a three-page PDF.
            document.newPage();
            document.add(new Paragraph("page " + i));
        }
        // Closing flushes the PDF to disk, so setLastModified must come after it, or the final
        // write would replace the chosen time.
        document.close();
        file.setLastModified(modified);
        return file;
    }

    private static ListPdfActivity start() {
        // setup() runs the lifecycle through resume, so the views and adapters exist when the test
        // reads them.
        return Robolectric.buildActivity(ListPdfActivity.class).setup().get();
    }

    private static View row(ListPdfActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lvPdf);
        // With a null convertView, the adapter inflates a fresh row for the current data, even if
        // the ListView has not laid out any children.
        return list.getAdapter().getView(position, null, list);
    }

    private static String names(ListPdfActivity activity) {
        StringBuilder names = new StringBuilder();
        // Counts through listAdapter, so after a search only the filtered rows are joined.
        for (int i = 0; i < activity.listAdapter.getCount(); i++)
            names.append(((TextView) row(activity, i).findViewById(R.id.tvPdfname)).getText()).append(' ');
        // trim drops the trailing space, and an empty list gives an empty string.
        return names.toString().trim();
    }

    private static int sortType() {
        // -1 means no choice has been saved; the tests expect 0 after choosing date order and 1
        // after choosing name order.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, 0).getInt("sort_type", -1);
    }

    @Test
    public void listsPdfsNewestFirstWithSizeAndPageCount() {
        ListPdfActivity activity = start();
        // notes.txt and the Documents and .temp folders are left out.
        assertEquals("b.pdf C.PDF a.pdf", names(activity));
        // In date order, row 1 is C.PDF, written with two pages.
        View row = row(activity, 1);
        // Note the two spaces between the count and the word.
        assertEquals("2  Page", ((TextView) row.findViewById(R.id.tvNoOfPage)).getText().toString());
        assertEquals(Formatter.formatShortFileSize(activity, c.length()),
                ((TextView) row.findViewById(R.id.tvPdfSize)).getText().toString());
        assertEquals("3  Page", ((TextView) row(activity, 0).findViewById(R.id.tvNoOfPage)).getText().toString());
    }

    @Test
    public void menuSortsByNameAndByDateAndTheChoiceIsKept() {
        ListPdfActivity activity = start();
        activity.findViewById(R.id.ivPdfMenu).performClick();
        assertTrue(activity.popupMenu.isShowing());
        activity.popupMenu.getContentView().findViewById(R.id.pdforder2).performClick();
        // Choosing an entry both dismisses the menu and sets the field back to null.
        assertNull(activity.popupMenu);
        assertEquals("C.PDF a.pdf b.pdf", names(activity));
        assertEquals(1, sortType());
        // A new start keeps the name order.
        activity = start();
        assertEquals("C.PDF a.pdf b.pdf", names(activity));
        activity.findViewById(R.id.ivPdfMenu).performClick();
        activity.popupMenu.getContentView().findViewById(R.id.pdforder1).performClick();
        assertEquals("b.pdf C.PDF a.pdf", names(activity));
        assertEquals(0, sortType());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() {
        ListPdfActivity activity = start();
        EditText search = (EditText) activity.findViewById(R.id.etPdfSearch);
        // Only C.PDF contains a "c" in any case, so a match that ignores case leaves just that
        // row.
        search.setText("c");
        assertEquals("C.PDF", names(activity));
        // Clearing the text restores every row, still in date order.
        search.setText("");
        assertEquals("b.pdf C.PDF a.pdf", names(activity));
    }

    @Test
    public void rowViewsAndSharesItsPdf() {
        ListPdfActivity activity = start();
        // Row 2 is a.pdf, the oldest file.
        row(activity, 2).findViewById(R.id.imgPdfView).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // share chooser.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(a), view.getData());

        row(activity, 2).findViewById(R.id.imgSharepdf).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.fromFile(a), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstThenCancelKeepsAndOkRemoves() {
        ListPdfActivity activity = start();
        // Row 0 is b.pdf, the newest file.
        row(activity, 0).findViewById(R.id.imgDeletePdf).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button is labelled Cancel.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper, so the dialog's listener has acted before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.exists());
        assertEquals("b.pdf C.PDF a.pdf", names(activity));

        row(activity, 0).findViewById(R.id.imgDeletePdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes the file and refreshes the list without it.
        assertFalse(b.exists());
        assertEquals("C.PDF a.pdf", names(activity));
    }
}
