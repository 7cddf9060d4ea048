/*
 * This is the effect step of a scan. onCreate builds pageBitmap once from the camera frame and the
 * corners passed in; after that, showEffect builds effectBitmap from it each time the effect
 * changes, so pageBitmap itself never changes. next() picks one of two paths by
 * MyApplication.editing: it either hands the image to SavePhotoActivity for a new document, or
 * writes it here as the next page of the open document and returns to the edit screen.
 */
package scan.convert.pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;
import scan.convert.pdf.model.Preferences;

/**
 * Cuts the page out of MyApplication.previewBitmap along the "data" corners (top-left, top-right,
 * bottom-right, bottom-left, x then y), straightens it, turns it by MyApplication.angle degrees
 * and shows it with the effect stored under "process": 0 as it is, 1 grey, 2 black and white.
 */
public class EffectPDFActivity extends Activity {

    private ImageView previewView, cancelButton, nextButton;
    TextView effectText;
    /**
     * nextEffect wraps at its length, and effectText shows the entry at the current effect number.
     */
    String[] effectNames;
    int effect;
    // The straightened, turned page; effectBitmap is it with the effect applied.
    Bitmap pageBitmap, effectBitmap;
    Preferences prefs;
    View.OnClickListener clickListener = new EffectPdfClickListener(this);

    private void findViews() {
        previewView = (ImageView) findViewById(R.id.ivEffectPreview);
        effectText = (TextView) findViewById(R.id.tvEffect);
        cancelButton = (ImageView) findViewById(R.id.ivEffectCancel);
        nextButton = (ImageView) findViewById(R.id.ivEffectNext);
    }

    private void setListeners() {
        effectText.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_effect);
        findViews();
        setListeners();
        effectNames = getResources().getStringArray(R.array.process_names);
        prefs = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        effect = prefs.getInt("process", 0);
        pageBitmap = rotate(straighten(MyApplication.previewBitmap, getIntent().getIntArrayExtra("data")), MyApplication.angle);
        showEffect();
    }

    // Width and height are the averages of the opposite edges' lengths.
    static Bitmap straighten(Bitmap source, int[] p) {
        // For example, corners (0,0), (100,0), (100,50), (0,50) give a width of (100+100)/2 = 100
        // and a height of (50+50)/2 = 50.
        float width = (float) ((Math.hypot(p[2] - p[0], p[3] - p[1]) + Math.hypot(p[4] - p[6], p[5] - p[7])) / 2);
        float height = (float) ((Math.hypot(p[6] - p[0], p[7] - p[1]) + Math.hypot(p[4] - p[2], p[5] - p[3])) / 2);
        float[] src = new float[8];
        for (int i = 0; i < 8; i++)
            src[i] = p[i];
        Matrix matrix = new Matrix();
        // Maps the four source corners onto the corners of a width by height rectangle, which
        // undoes the perspective.
        matrix.setPolyToPoly(src, 0, new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        // Rounded to whole pixels; the mapped source is drawn in, and whatever falls outside the
        // rectangle is clipped.
        Bitmap result = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    // Clockwise, as the detection screen turns its view.
    static Bitmap rotate(Bitmap source, int angle) {
        // Zero returns the same object, with no copy made.
        if (angle == 0)
            return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 or 270 degrees, the result's width and height are swapped.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    static Bitmap applyEffect(Bitmap source, int effect) {
        // Effect 0 returns the input itself, so effectBitmap and pageBitmap are then the same
        // bitmap.
        if (effect == 0)
            return source;
        int width = source.getWidth();
        Bitmap result = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.ARGB_8888);
        // One row buffer is reused: each row is read, changed and written back in turn.
        int[] row = new int[width];
        for (int y = 0; y < source.getHeight(); y++) {
            source.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // Weighted luminance; for example, pure red (255,0,0) gives 255*299/1000 = 76.
                int grey = (Color.red(row[x]) * 299 + Color.green(row[x]) * 587 + Color.blue(row[x]) * 114) / 1000;
                // Threshold at 128: a grey of 127 turns black and 128 turns white. Any effect
                // other than 0 or 2 gives plain grey.
                if (effect == 2)
                    grey = grey < 128 ? 0 : 255;
                // Color.rgb makes every output pixel fully opaque.
                row[x] = Color.rgb(grey, grey, grey);
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    void showEffect() {
        // Always starts from pageBitmap, so effects never stack.
        effectBitmap = applyEffect(pageBitmap, effect);
        previewView.setImageBitmap(effectBitmap);
        effectText.setText(effectNames[effect]);
    }

    // Cycles Original, Grayscale, Black and White for this page only; Settings keeps the default.
    void nextEffect() {
        // With three names, effect 2 becomes (2+1)%3 = 0, back to the first.
        effect = (effect + 1) % effectNames.length;
        showEffect();
    }

    void next() {
        // Set on both paths, so the image with its effect is reachable through MyApplication.
        MyApplication.thumbnailBitmap = effectBitmap;
        // A new document goes on to SavePhotoActivity; the page is written here only while
        // editing.
        if (!MyApplication.editing) {
            startActivity(new Intent(this, SavePhotoActivity.class));
            finish();
            return;
        }
        try {
            savePage();
        } catch (Exception e) {
            e.printStackTrace();
            // If the write fails, no broadcast is sent and this screen stays open.
            return;
        }
        // As SavePhotoHandler: close the camera and detection screens, then recreate the edit
        // screen so it reads its pages again.
        Intent finishIntent = new Intent();
        finishIntent.setAction("");
        sendBroadcast(finishIntent);
        Intent editIntent = new Intent(this, EditPDFActivity.class);
        editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(editIntent);
        finish();
    }

    // Writes the open document's next page: stamp, page size digit, and the index after the
    // highest one there.
    private void savePage() throws Exception {
        File folder = new File(AppUtils.documentsDir + MyApplication.outputName);
        int index = 0;
        String[] names = folder.list();
        // The new index is one past the highest index among existing pages, read from characters
        // 15 to 17; for example, pages ending in 000 and 003 give 4.
        for (int i = 0; names != null && i < names.length; i++)
            if (names[i].matches("[0-9]{18}.jpg"))
                index = Math.max(index, Integer.parseInt(names[i].substring(15, 18)) + 1);
        // 14 stamp digits, one pageSize digit and three index digits make the 18 digits loadPages
        // accepts. This holds only while pageSize is one digit and the index stays below 1000.
        File file = new File(folder, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + MyApplication.pageSize + String.format(Locale.US, "%03d", index) + ".jpg");
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        effectBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        // documentIndex must point at this document in the main list, whose page count is raised
        // to match the new file.
        FileItem item = (FileItem) MainActivity.fileItems.get(MyApplication.documentIndex);
        item.setPages(item.getPages() + 1);
        // The document's PDF no longer holds every page; the main screen shows the new count.
        prefs.putBoolean(MyApplication.outputName, false);
        MyApplication.paused = true;
    }
}
