/*
 * Robolectric tests that pick each setting through its dialog, then check the int stored in the
 * app's preferences, the row's label, and the label a freshly built activity shows, which can only
 * come from those preferences. The page size test also checks that DetectPDFActivity shows the
 * stored size.
 */
package scan.convert.pdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

/** Settings screen: each choice is stored under its key, shown, and read where it is used. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The app's settings file, opened under the app's own name so the tests read what the activity
     * wrote.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // showQualityDialog keeps a Preferences singleton; drop the one an earlier test made.
        Field instance = Preferences.class.getDeclaredField("instance");
        // set(null, null) works only for a static field, and setAccessible allows the write
        // whatever the field's access.
        instance.setAccessible(true);
        instance.set(null, null);
        // Each test gets a fresh Robolectric application, so nothing is stored yet and the rows
        // show their defaults first. Mode 0 is MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PdfConstants.prefsName, 0);
    }

    /**
     * setup() takes the activity through create, start and resume to visible, so its rows can be
     * clicked. Each call builds a new activity.
     */
    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a row's dialog and picks the item at position in its list. */
    private static void choose(SettingsActivity activity, int row, int position) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        // The item listener runs as it would on a tap, with the position also passed as the id.
        // The next assertion requires that listener to dismiss the dialog.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null if there is
     * none, which makes choose throw.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        return null;
    }

    @Test
    public void pageSizeIsStoredShownAndUsedByDetection() {
        SettingsActivity activity = start();
        assertEquals("A4", text(activity, R.id.tvSettingsPageSize));
        choose(activity, R.id.llSettingsPageSize, 3);
        assertEquals(3, prefs.getInt("pagesize", -1));
        assertEquals("A3", text(activity, R.id.tvSettingsPageSize));
        assertEquals("A3", text(start(), R.id.tvSettingsPageSize));

        // create() alone sets this label, with MyApplication.previewBitmap set beforehand.
        MyApplication.previewBitmap = Fixtures.bitmap(60, 80, 0xFFFFFFFF);
        DetectPDFActivity detect = Robolectric.buildActivity(DetectPDFActivity.class).create().get();
        assertEquals("A3", ((TextView) detect.findViewById(R.id.tvPageSize)).getText().toString());
        // Let its detection thread finish here, so it posts to no later test's looper.
        Fixtures.waitFor(20000, () -> detect.cropView != null);
    }

    @Test
    public void effectIsStoredAndShown() {
        SettingsActivity activity = start();
        assertEquals("Original", text(activity, R.id.tvSettingsProcess));
        choose(activity, R.id.llSettingsProcess, 2);
        assertEquals(2, prefs.getInt("process", -1));
        assertEquals("Black and White", text(activity, R.id.tvSettingsProcess));
        assertEquals("Black and White", text(start(), R.id.tvSettingsProcess));
    }

    @Test
    public void qualityIsStoredWhenTheSeekBarStopsAndShown() {
        SettingsActivity activity = start();
        assertEquals("70%", text(activity, R.id.tvSettingsQuality));
        activity.findViewById(R.id.llSettingsQuality).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.quality_pdf_value_sb);
        // setProgress ends no touch, so onStopTrackingTouch is called directly. The value is
        // checked while the dialog is still open, so it is written on stop, with progress 3 stored
        // as 40.
        seekBar.setProgress(3);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(40, prefs.getInt(PdfConstants.qualityKey, -1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs what the dismissal posted to the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", text(activity, R.id.tvSettingsQuality));
    }
}
