/*
 * Robolectric tests for the main screen that lists document folders. Before each test, setUp
 * resets the fixtures, clears the preview bitmap and output name in MyApplication, and stores the
 * first-run flag as already seen. Only a test that clears preferences sees the update dialog.
 * Documents are folders under AppUtils.documentsDir made by Fixtures.document, one page per colour
 * given. Tests start the activity through its lifecycle, read names by drawing cells from
 * whichever adapter listType selects, and drive the popup menu, search bar, selection mode,
 * dialogs and the back key. Dialog listeners are completed by idling the main looper, and
 * background work by polling with waitFor, before any assertion.
 */
package scan.convert.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Preference key for the update dialog; false means it has already been shown and accepted.
     */
    private static final String FIRST_RUN = "first_time_running_version_2.0.8";
    /**
     * One day in milliseconds, used to backdate the rating prompt's first-launch time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        MyApplication.previewBitmap = null;
        MyApplication.outputName = null;
        // commit() writes synchronously, so the flag is stored before the activity reads it.
        prefs().edit().putBoolean(FIRST_RUN, false).commit();
    }

    @Test
    public void startListsDocumentFoldersWithDateAndPageCount() throws Exception {
        // Clearing every preference removes the first-run flag, so this test sees the update
        // dialog.
        prefs().edit().clear().commit();
        // The temp folder is removed so the test can show that starting the activity creates it
        // again.
        AppUtils.deleteRecursively(new File(AppUtils.tempDir));
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED, Color.GREEN);
        Fixtures.document("Beta", "20230506070809", 0, Color.BLUE);
        // The Junk folder holds a jpg and the Empty folder nothing. The count of 2 below shows
        // that neither becomes a document.
        File junk = new File(AppUtils.documentsDir + "Junk");
        junk.mkdirs();
        Fixtures.jpeg(new File(junk, "1234.jpg"), 10, 10, Color.RED);
        new File(AppUtils.documentsDir + "Empty").mkdirs();

        MainActivity a = start();

        assertTrue(new File(AppUtils.tempDir).isDirectory());
        assertEquals(2, a.gridAdapter.getCount());
        View cell = cell(a, 0);
        assertEquals("Alpha", text(cell, R.id.tvGriditemFolderName));
        assertEquals("2024-01-02", text(cell, R.id.tvGriditem_time));
        // Alpha was given two colours, so it has two pages and the plural label; Beta's single
        // page gets "1 page".
        assertEquals("2 pages", text(cell, R.id.tvGriditemNumerOfPage));
        assertEquals("1 page", text(cell(a, 1), R.id.tvGriditemNumerOfPage));
        // First run: the update dialog, whose OK keeps it from showing again.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getTitle().toString().endsWith("2.0.8"));
        press(update, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean(FIRST_RUN, true));
    }

    @Test
    public void viewAsListIsKeptAcrossRestart() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        MainActivity a = start();
        assertNotNull(a.findViewById(R.id.main_grid));

        menu(a, R.id.mainviewlist);
        assertNotNull(a.findViewById(R.id.main_list));
        // Switching to the list replaces the grid layout, so the grid view no longer exists in the
        // activity.
        assertNull(a.findViewById(R.id.main_grid));
        assertNull(a.popupMenu);

        // A fresh start reads the saved view choice, so it opens as a list.
        MainActivity b = start();
        assertNotNull(b.findViewById(R.id.main_list));
        assertEquals(1, b.listAdapter.getCount());
        menu(b, R.id.mainviewgrid);
        // Choosing the grid is saved the same way and survives a restart.
        assertNotNull(start().findViewById(R.id.main_grid));
    }

    @Test
    public void sortsByDateOrByNameAndKeepsTheChoice() throws Exception {
        Fixtures.document("New Document(10)", "20240101000000", 1, Color.RED);
        Fixtures.document("New Document(2)", "20220101000000", 1, Color.RED);
        Fixtures.document("zeta", "20230101000000", 1, Color.RED);
        MainActivity a = start();
        // The default order is newest stamp first: (10), then zeta, then (2).
        assertEquals(Arrays.asList("New Document(10)", "zeta", "New Document(2)"), names(a));

        menu(a, R.id.mainorder2);
        // Name order compares the bracketed numbers as numbers, so (2) comes before (10); plain
        // string order would put (10) first, since '1' sorts before '2'.
        assertEquals(Arrays.asList("New Document(2)", "New Document(10)", "zeta"), names(a));
        MainActivity b = start();
        assertEquals(Arrays.asList("New Document(2)", "New Document(10)", "zeta"), names(b));

        menu(b, R.id.mainorder1);
        assertEquals(Arrays.asList("New Document(10)", "zeta", "New Document(2)"), names(b));
    }

    @Test
    public void searchFiltersByNameAndBackLeavesIt() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        Fixtures.document("Beta", "20230506070809", 1, Color.RED);
        // A plain file beside the folders is no document, in the list or in a search.
        new File(AppUtils.documentsDir + "alpha.txt").createNewFile();
        MainActivity a = start();
        a.findViewById(R.id.main_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_relative).getVisibility());
        // The header is hidden while the search bar shows.
        assertEquals(View.GONE, a.findViewById(R.id.tvHeader).getVisibility());

        EditText search = a.findViewById(R.id.search_text);
        // "ALP" matches "Alpha" only if case is ignored.
        search.setText("ALP");
        assertEquals(Arrays.asList("Alpha"), names(a));
        // The clear button empties the text and brings back both documents.
        a.findViewById(R.id.search_text_delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(2, names(a).size());

        search.setText("et");
        assertEquals(Arrays.asList("Beta"), names(a));
        // Back leaves search mode, hides the bar and restores the full list in its normal order.
        back(a);
        assertFalse(a.searchMode);
        assertEquals(View.GONE, a.findViewById(R.id.search_relative).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvHeader).getVisibility());
        assertEquals(Arrays.asList("Alpha", "Beta"), names(a));

        // With the documents folder gone, a search finds nothing.
        AppUtils.deleteRecursively(new File(AppUtils.documentsDir));
        a.findViewById(R.id.main_search).performClick();
        search.setText("a");
        // With no documents folder, a search yields an empty list rather than failing.
        assertEquals(0, names(a).size());
    }

    @Test
    public void longPressSelectsTapsToggleInGridAndBackLeaves() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        Fixtures.document("Beta", "20230506070809", 1, Color.RED);
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.main_grid);
        // The long-press listener is called directly: it starts select mode with Alpha as the only
        // selected item, so the counter reads 1.
        longPress(grid, 0);
        assertTrue(a.selectMode);
        assertEquals("1", ((TextView) a.findViewById(R.id.selecttext)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.maindelete).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlCameraGallery).getVisibility());

        // In select mode, a tap toggles the item instead of opening it.
        grid.performItemClick(null, 1, 1);
        assertEquals("2", ((TextView) a.findViewById(R.id.selecttext)).getText().toString());
        // With two items selected, the rename button is hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mainedit).getVisibility());
        grid.performItemClick(null, 1, 1);
        assertFalse(item(1).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainedit).getVisibility());

        // Back clears every selection and leaves select mode; no tap in this sequence started
        // another screen.
        back(a);
        assertFalse(a.selectMode);
        assertFalse(item(0).isSelected());
        assertTrue(MainActivity.selectedItems.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlCameraGallery).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.maindelete).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A long press on a search result selects that document in the full list, in both views.
        for (int view : new int[]{R.id.main_grid, R.id.main_list}) {
            if (view == R.id.main_list) {
                // The grid pass left the screen in select mode, so Back leaves it before switching
                // to the list.
                back(a);
                menu(a, R.id.mainviewlist);
            }
            a.findViewById(R.id.main_search).performClick();
            ((EditText) a.findViewById(R.id.search_text)).setText("et");
            // Position 0 of the filtered results is Beta, which is item 1 of the full list. The
            // selection is recorded against the full list, and search mode ends.
            longPress(a.findViewById(view), 0);
            assertFalse(a.searchMode);
            assertEquals(Arrays.asList(item(1)), MainActivity.selectedItems);
        }
    }

    @Test
    public void renameMovesTheFolderButRefusesAnExistingName() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        Fixtures.document("Beta", "20230506070809", 1, Color.RED);
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.main_grid);
        // Selects Alpha, the document the rename dialog acts on.
        longPress(grid, 0);

        // Beta already exists, so the rename is refused with a toast and Alpha's folder stays.
        rename(a, "Beta");
        assertEquals(a.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppUtils.documentsDir + "Alpha").isDirectory());

        // A name the disk refuses leaves the document as it is.
        rename(a, "x".repeat(300));
        assertEquals(a.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppUtils.documentsDir + "Alpha").isDirectory());
        assertEquals("Alpha", names(a).get(0));

        // A valid rename moves the folder with its single page, and the list shows the new name.
        rename(a, "Gamma");
        assertFalse(new File(AppUtils.documentsDir + "Alpha").exists());
        assertEquals(1, new File(AppUtils.documentsDir + "Gamma").list().length);
        assertEquals("Gamma", names(a).get(0));

        // Selecting a second document makes rename refuse with a toast, even though its button is
        // pressed directly.
        grid.performItemClick(null, 1, 1);
        a.findViewById(R.id.mainedit).performClick();
        assertEquals(a.getString(R.string.only_one_rename), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheSelectedDocumentsOnlyAfterConfirming() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        Fixtures.document("Beta", "20230506070809", 1, Color.RED);
        Fixtures.document("Gamma", "20220506070809", 1, Color.RED);
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.main_grid);
        longPress(grid, 0);
        // Alpha and Beta are selected; Gamma is not.
        grid.performItemClick(null, 1, 1);

        a.findViewById(R.id.maindelete).performClick();
        // The Cancel label sits on the positive button.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(AppUtils.documentsDir + "Alpha").exists());

        a.findViewById(R.id.maindelete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Deleting finishes in the background, so the test waits for select mode to end before
        // checking the folders.
        waitFor(() -> !a.selectMode);
        assertFalse(new File(AppUtils.documentsDir + "Alpha").exists());
        assertFalse(new File(AppUtils.documentsDir + "Beta").exists());
        assertEquals(Arrays.asList("Gamma"), names(a));
    }

    @Test
    public void shareConvertsEachSelectedDocumentAndOffersThePdfs() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED, Color.GREEN);
        Fixtures.document("Beta", "20230506070809", 0, Color.BLUE);
        Fixtures.document("Gamma", "20220506070809", 0, Color.BLUE);
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.main_grid);
        longPress(grid, 0);
        grid.performItemClick(null, 1, 1);
        // A selected document whose folder is gone gives no PDF; the others are still offered.
        grid.performItemClick(null, 2, 2);
        // Gamma is removed after it was selected, so the share must skip a folder that no longer
        // exists.
        AppUtils.deleteRecursively(new File(AppUtils.documentsDir + "Gamma"));
        a.findViewById(R.id.mainshare).performClick();
        // peekNextStartedActivity does not consume the intent, so the chooser can still be read
        // below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The offer reaches another app only as a parcel, read back as a list of Uris.
        Parcel parcel = Parcel.obtain();
        send.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // After the parcel round trip, EXTRA_STREAM must still read back as a list of Uris, so the
        // screen has to store it as a parcelable list.
        ArrayList<Uri> streams = Intent.CREATOR.createFromParcel(parcel).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each PDF is written into AppUtils.appRootDir, named after its document folder.
        File alpha = new File(AppUtils.appRootDir + "Alpha.pdf");
        File beta = new File(AppUtils.appRootDir + "Beta.pdf");
        assertEquals(Arrays.asList(Uri.fromFile(alpha), Uri.fromFile(beta)), streams);
        // Each PDF has one page per page image: two for Alpha, one for Beta.
        assertEquals(2, new PdfReader(alpha.getPath()).getNumberOfPages());
        assertEquals(1, new PdfReader(beta.getPath()).getNumberOfPages());
    }

    @Test
    public void tapOpensTheDocumentInTheEditScreen() throws Exception {
        Fixtures.document("Alpha", "20240102030405", 1, Color.RED);
        Fixtures.document("Beta", "20230506070809", 1, Color.RED);
        MainActivity a = start();
        ((GridView) a.findViewById(R.id.main_grid)).performItemClick(null, 1, 1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditPDFActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Beta", MyApplication.outputName);
    }

    @Test
    public void menuOpensSettingsAboutAndStorePages() {
        MainActivity a = start();
        menu(a, R.id.mainset);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.popupMenu);

        menu(a, R.id.about_btn);
        String about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is passed as the assertion's text, so a failure shows what the dialog said.
        assertTrue(about, about.contains("PDF Scanner") && about.contains("2.0.8"));

        menu(a, R.id.more_app_btn);
        // Opens the store's search for the publisher's apps, as a market: link.
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(a).getNextStartedActivity().getDataString());

        menu(a, R.id.buy_pro_btn);
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog; no activity is started.
        press(buy, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(buy.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        menu(a, R.id.buy_pro_btn);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://"));
    }

    @Test
    public void ratePromptAfterFiveLaunchesAndTwoDaysOpensTheStorePage() {
        // The rating prompt keeps its own preference file, holding a launch count and a
        // first-launch time.
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater2", 0);
        // Ten launches but only one day since the first launch: no prompt appears.
        rater.edit().putLong("launch_count", 10).putLong("date_firstlaunch", System.currentTimeMillis() - DAY).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // With a stored count of 3 and three days passed, the first start shows no prompt and the
        // next start does.
        rater.edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity a = start();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Button b1 opens the app's store page and dismisses the prompt.
        rate.findViewById(R.id.b1).performClick();
        assertEquals("market://details?id=scan.convert.pdf", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void galleryImportHandsThePickedImageToDetection() throws Exception {
        File picked = new File(AppUtils.appRootDir + "picked.jpg");
        // An 80 × 60 image that is mostly red, so the preview can be checked by size and by one
        // pixel.
        Fixtures.jpeg(picked, 80, 60, Color.rgb(220, 20, 20));
        MainActivity a = start();
        a.findViewById(R.id.ivMainGallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // receiveResult hands the pick result to the activity as if the gallery had returned it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(DetectPDFActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap preview = MyApplication.previewBitmap;
        assertEquals(80, preview.getWidth());
        // The preview keeps the picked image at full width, with its centre pixel still strongly
        // red.
        assertTrue(Color.red(preview.getPixel(40, 30)) > 180);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity a = start();
        // The first Back only shows a toast; the second one finishes the activity.
        back(a);
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, 0);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void menu(MainActivity a, int entry) {
        a.findViewById(R.id.main_setlist).performClick();
        // The menu exists only after its button has been clicked, and each entry is found in the
        // popup's content view.
        a.popupMenu.getContentView().findViewById(entry).performClick();
    }

    private static void back(MainActivity a) {
        // Calls onKeyDown directly rather than dispatching the key, so only the activity's own
        // back handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void longPress(AdapterView<?> grid, int position) {
        // Calls the long-press listener directly with a null view, using the position as the id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
    }

    private static void rename(MainActivity a, String name) {
        a.findViewById(R.id.mainedit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.rename_edittext)).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Dialog buttons call their listener through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FileItem item(int position) {
        return (FileItem) MainActivity.fileItems.get(position);
    }

    /** A cell (grid) or row (list) as the screen's adapter draws it. */
    private static View cell(MainActivity a, int position) {
        // listType 0 means the grid; the adapter draws a fresh cell with no parent.
        return a.listType == 0 ? a.gridAdapter.getView(position, null, null) : a.listAdapter.getView(position, null, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> names(MainActivity a) {
        List<String> names = new ArrayList<>();
        int count = a.listType == 0 ? a.gridAdapter.getCount() : a.listAdapter.getCount();
        for (int i = 0; i < count; i++)
            names.add(text(cell(a, i), a.listType == 0 ? R.id.tvGriditemFolderName : R.id.listitem_name));
        return names;
    }

    private static void waitFor(BooleanSupplier done) {
        // The longer limit leaves time for sharing, which converts every selected document to PDF
        // before the chooser starts.
        Fixtures.waitFor(30000, done);
    }
}
