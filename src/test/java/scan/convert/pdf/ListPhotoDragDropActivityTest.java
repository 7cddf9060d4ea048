/*
 * Robolectric tests for the screen that reorders and deletes a document's pages. setUp builds one
 * document folder holding three JPEG pages, which differ only in their red level. It registers
 * that document as the second FileItem in MainActivity.fileItems and sets the MyApplication fields
 * the screen reads. Tests act through long-press touches, drag events, delete buttons, Back and
 * Save. They then read the folder's sorted file names and each page's centre red, together with
 * the page count kept in the FileItem. Loading and saving are awaited by polling with waitFor, and
 * settle advances the main looper so the grid can lay out again.
 */
package scan.convert.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ListPhotoDragDropActivityTest {

    /**
     * Prefix of every page file name. After Save, the pages are expected as STAMP followed by
     * 1000, 1001 and so on, in grid order.
     */
    private static final String STAMP = "20240102030405";
    private File dir;
    /**
     * other is kept only to check that saving leaves a second document's FileItem untouched.
     */
    private FileItem other, doc;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // Pages 0, 1, 2 are told apart by their red: 40, 120, 200.
        dir = Fixtures.document("Doc", STAMP, 1, Color.rgb(40, 0, 0), Color.rgb(120, 0, 0), Color.rgb(200, 0, 0));
        // The open document sits at index 1 of the main screen's list, as FolderGridItemClickListener leaves it.
        other = new FileItem("Other", "2024-01-01", 1, "x", false);
        // The page count of 3 matches the three fixture pages, and the last argument is the first
        // page's file name.
        doc = new FileItem("Doc", "2024-01-02", 3, STAMP + "1000.jpg", false);
        MainActivity.fileItems = new ArrayList(Arrays.asList(other, doc));
        MyApplication.outputName = "Doc";
        MyApplication.documentIndex = 1;
        // Each test starts with pagesMoved reset, since MyApplication fields are static and would
        // otherwise carry over from earlier tests.
        MyApplication.pagesMoved = false;
    }

    /** Drag the last page first, delete the one now second, Save: files follow the grid. */
    @Test
    public void moveDeleteAndSaveRenumbersTheFiles() {
        ListPhotoDragDropActivity a = open();
        // A long press on the last page's photo starts the drag (a tap would open the page and
        // finish); the drop lands on the first page.
        View photo = page(a, 2).findViewById(R.id.listphoto_photo);
        touch(a, photo, MotionEvent.ACTION_DOWN);
        // Advancing the paused main looper by a second passes the long-press timeout, so the long
        // press fires before the UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(a, photo, MotionEvent.ACTION_UP);
        // The activity not finishing shows the press was taken as a long press and not as a tap.
        assertFalse(a.isFinishing());
        View first = page(a, 0);
        // DRAG_STARTED must come first: Android sends later drag events only to views that
        // accepted the start.
        a.photoGrid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0));
        // The 2-pixel offset puts the drop point just inside the first cell's bounds, in grid
        // coordinates.
        a.photoGrid.dispatchDragEvent(drag(DragEvent.ACTION_DROP, first.getLeft() + 2, first.getTop() + 2));
        settle();
        assertEquals(View.VISIBLE, page(a, 0).getVisibility());
        // The tolerance of 8 allows for JPEG compression. Page 0 is now the old last page (red
        // 200), page 1 the old first (40), and page 2 the old middle (120).
        assertEquals(200, Fixtures.centreRed(new File(path(a, 0))), 8);
        assertEquals(40, Fixtures.centreRed(new File(path(a, 1))), 8);
        // Deletes the page at position 1 (red 40), leaving the pages with red 200 and 120 in that
        // order.
        page(a, 1).findViewById(R.id.listphoto_delete).performClick();
        settle();
        assertEquals(2, a.photoGrid.getChildCount());

        save(a);
        assertEquals(1, shadowOf(a).getResultCode());
        // Save renumbers the remaining files without gaps from 1000, so the old third file name is
        // gone.
        assertArrayEquals(new String[]{STAMP + "1000.jpg", STAMP + "1001.jpg"}, pages());
        assertEquals(200, Fixtures.centreRed(new File(dir, STAMP + "1000.jpg")), 8);
        assertEquals(120, Fixtures.centreRed(new File(dir, STAMP + "1001.jpg")), 8);
        assertEquals(2, doc.getPages());
        assertEquals(1, other.getPages());
    }

    @Test
    public void deletingEveryPageRemovesTheDocument() {
        // Set to true so the end of the test can show that removing the document clears it.
        MyApplication.editing = true;
        ListPhotoDragDropActivity a = open();
        for (int i = 0; i < 3; i++) {
            // Always deletes position 0, because the remaining pages shift up after each delete.
            page(a, 0).findViewById(R.id.listphoto_delete).performClick();
            settle();
        }
        save(a);
        assertFalse(dir.exists());
        assertEquals(Arrays.asList(other), MainActivity.fileItems);
        // With the document gone, Save starts the main screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A later scan makes a new document rather than adding to the removed one.
        assertFalse(MyApplication.editing);
    }

    /** Back drops the changes; they must not come back with a later visit's Save. */
    @Test
    public void leavingWithoutSaveChangesNoFile() {
        ListPhotoDragDropActivity a = open();
        // Moves the pages through the adapter directly, with no drag events.
        a.photoAdapter.moveItem(2, 0);
        page(a, 1).findViewById(R.id.listphoto_delete).performClick();
        a.findViewById(R.id.listphoto_back).performClick();
        assertTrue(a.isFinishing());
        assertUnchanged();

        // A second visit must load the pages again from disk, so three pages show, and a Save
        // straight away must not bring back the dropped move and delete.
        ListPhotoDragDropActivity b = open();
        assertEquals(3, b.photoGrid.getChildCount());
        save(b);
        assertEquals(1, shadowOf(b).getResultCode());
        assertUnchanged();
    }

    private void assertUnchanged() {
        String[] names = pages();
        assertEquals(3, names.length);
        for (int i = 0; i < 3; i++)
            assertEquals(40 + 80 * i, Fixtures.centreRed(new File(dir, names[i])), 8);
        assertEquals(3, doc.getPages());
    }

    private ListPhotoDragDropActivity open() {
        final ListPhotoDragDropActivity a = Robolectric.buildActivity(ListPhotoDragDropActivity.class).setup().get();
        // photoAdapter is only set once the pages have loaded, so its being non-null marks the
        // screen as ready.
        waitFor(() -> a.photoAdapter != null);
        settle();
        return a;
    }

    private void save(final ListPhotoDragDropActivity a) {
        a.findViewById(R.id.listphoto_save).performClick();
        // Saving is treated as done once the activity is finishing.
        waitFor(a::isFinishing);
    }

    private static void waitFor(BooleanSupplier done) {
        Fixtures.waitFor(10000, done);
    }

    /** Lets the grid lay out its pages again. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View page(ListPhotoDragDropActivity a, int position) {
        // getChildAt takes an index among the on-screen children, so the first visible position is
        // subtracted from the adapter position.
        return a.photoGrid.getChildAt(position - a.photoGrid.getFirstVisiblePosition());
    }

    private static String path(ListPhotoDragDropActivity a, int position) {
        // The adapter's items are the page file paths, as strings.
        return (String) a.photoAdapter.getItem(position);
    }

    private String[] pages() {
        // File.list gives no set order, so the names are sorted to match page order.
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    private static void touch(ListPhotoDragDropActivity a, View photo, int action) {
        // Subtracting the grid's window location from the photo's gives the photo's position
        // inside the grid; adding half its size aims the touch at its centre.
        int[] grid = new int[2], at = new int[2];
        a.photoGrid.getLocationInWindow(grid);
        photo.getLocationInWindow(at);
        a.photoGrid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] - grid[0] + photo.getWidth() / 2f, at[1] - grid[1] + photo.getHeight() / 2f, 0));
    }

    private static DragEvent drag(int action, float x, float y) {
        // The local state is the dragged page's position, as the long press sets it.
        return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(2).build();
    }
}
