// Stand-in for GPUImage's filter wrapper (the library's extension cannot be had here): closing,
// sharpen and edge detection computed on the CPU from the pixels; each returns a new Bitmap of the
// same size and leaves the given one as it is.
package jp.co.cyberagent.android.gpuimage.extension;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImageWrapper {

    /** Dilation then erosion over a (2 radius + 1) square, per colour channel. */
    public static Bitmap processRGBClosing(Context context, int radius, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = filter(filter(pixels, w, h, radius, true), w, h, radius, false);
        return toBitmap(pixels, w, h);
    }

    /** Unsharp 3x3 kernel: the centre weighs 1 + 4 strength, each side neighbour -strength. */
    public static Bitmap processSharpen(Context context, float strength, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x], rgb = 0;
                int[] sides = {at(in, w, h, x - 1, y), at(in, w, h, x + 1, y), at(in, w, h, x, y - 1), at(in, w, h, x, y + 1)};
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = (1 + 4 * strength) * ((c >> shift) & 0xFF);
                    for (int s : sides)
                        sum -= strength * ((s >> shift) & 0xFF);
                    rgb |= clamp(Math.round(sum)) << shift;
                }
                out[y * w + x] = 0xFF000000 | rgb;
            }
        return toBitmap(out, w, h);
    }

    /** Grey, then the Sobel gradient magnitude: white where it is over 96, black elsewhere. */
    public static Bitmap processCannyEdgeDetection(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] grey = new int[w * h];
        for (int i = 0; i < in.length; i++)
            grey[i] = (((in[i] >> 16) & 0xFF) * 30 + ((in[i] >> 8) & 0xFF) * 59 + (in[i] & 0xFF) * 11) / 100;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int gx = at(grey, w, h, x + 1, y - 1) + 2 * at(grey, w, h, x + 1, y) + at(grey, w, h, x + 1, y + 1)
                        - at(grey, w, h, x - 1, y - 1) - 2 * at(grey, w, h, x - 1, y) - at(grey, w, h, x - 1, y + 1);
                int gy = at(grey, w, h, x - 1, y + 1) + 2 * at(grey, w, h, x, y + 1) + at(grey, w, h, x + 1, y + 1)
                        - at(grey, w, h, x - 1, y - 1) - 2 * at(grey, w, h, x, y - 1) - at(grey, w, h, x + 1, y - 1);
                out[y * w + x] = Math.hypot(gx, gy) > 96 ? 0xFFFFFFFF : 0xFF000000;
            }
        return toBitmap(out, w, h);
    }

    // Maximum (dilate) or minimum (erode) of each channel over the square, one axis at a time.
    private static int[] filter(int[] in, int w, int h, int radius, boolean max) {
        int[] rows = new int[w * h], out = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = in[y * w + x];
                for (int d = -radius; d <= radius; d++)
                    p = pick(p, at(in, w, h, x + d, y), max);
                rows[y * w + x] = p;
            }
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = rows[y * w + x];
                for (int d = -radius; d <= radius; d++)
                    p = pick(p, at(rows, w, h, x, y + d), max);
                out[y * w + x] = p;
            }
        return out;
    }

    private static int pick(int a, int b, boolean max) {
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int ca = (a >> shift) & 0xFF, cb = (b >> shift) & 0xFF;
            result |= (max ? Math.max(ca, cb) : Math.min(ca, cb)) << shift;
        }
        return result;
    }

    // The pixel at (x, y), with coordinates outside the image taken from the nearest edge.
    private static int at(int[] pixels, int w, int h, int x, int y) {
        return pixels[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static Bitmap toBitmap(int[] pixels, int w, int h) {
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
