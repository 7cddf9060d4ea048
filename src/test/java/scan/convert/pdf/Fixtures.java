/*
 * Builds the files and waits the tests share. reset empties the app's folders and makes them
 * again, and document and jpeg write solid-colour JPEG pages whose names carry the size digit and
 * index the screens read. waitFor pumps the main looper until a condition holds, and centreRed
 * reads a page back. reset must run before any page is written.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import scan.convert.pdf.helper.AppUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test data: documents made of real JPEG pages with 18-digit names, under AppUtils' folders. */
final class Fixtures {

    /** Removes everything under appRootDir and makes its folders again. */
    static void reset() {
        AppUtils.deleteRecursively(new File(AppUtils.appRootDir));
        new File(AppUtils.documentsDir).mkdirs();
        new File(AppUtils.tempDir).mkdirs();
        // Robolectric's native decoder can abort the VM when it first sets up on a pool thread (the
        // image loader's); one decode here sets it up on the test thread.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap(1, 1, Color.BLACK).compress(Bitmap.CompressFormat.JPEG, 90, out);
        BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** Documents/name with one page a colour: stamp (14 digits) + size digit + 3-digit index. */
    static File document(String name, String stamp, int sizeDigit, int... colors) throws Exception {
        File dir = new File(AppUtils.documentsDir + name);
        dir.mkdirs();
        for (int i = 0; i < colors.length; i++)
            jpeg(new File(dir, String.format("%s%d%03d.jpg", stamp, sizeDigit, i)), 60, 80, colors[i]);
        return dir;
    }

    static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    static void jpeg(File file, int width, int height, int color) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // Quality 95 keeps the colours close to those drawn.
        bitmap(width, height, color).compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    /** Idles the main looper until done, as background work posts its results there; fails past millis. */
    static void waitFor(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // The check comes before each idle, so a condition already true returns at once
            // without failing.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to finish before the next idle.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A last idle runs anything posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Red channel of the JPEG's centre pixel, to tell pages apart after they move. */
    static int centreRed(File file) {
        Bitmap b = BitmapFactory.decodeFile(file.getPath());
        // For a 60 by 80 page that is pixel (30, 40).
        return Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }
}
