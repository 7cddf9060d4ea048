// Stand-in for the scanner's native page finder (its native library cannot be had here): finds the
// page outline's corners in an edge image (white edges on black), computed from the pixels.
package com.appxy.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public class LibImgFun {

    /**
     * The corners top-left, top-right, bottom-right, bottom-left, x then y, in the image's pixels:
     * the edge pixels lowest and highest in x + y and in x - y. All 0 when the edges found span
     * less than a quarter of the image's width or height, or there are none.
     */
    public static int[] ImgFunInt(String path) {
        int[] corners = new int[8];
        Bitmap bitmap;
        try {
            FileInputStream in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            return corners;
        }
        if (bitmap == null)
            return corners;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        int minX = w, maxX = -1, minY = h, maxY = -1;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // JPEG leaves grey around the edges, so only bright pixels count.
                if (((pixels[y * w + x] >> 8) & 0xFF) < 128)
                    continue;
                if (x + y < minSum) { minSum = x + y; corners[0] = x; corners[1] = y; }
                if (x - y > maxDiff) { maxDiff = x - y; corners[2] = x; corners[3] = y; }
                if (x + y > maxSum) { maxSum = x + y; corners[4] = x; corners[5] = y; }
                if (x - y < minDiff) { minDiff = x - y; corners[6] = x; corners[7] = y; }
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
            }
        if (maxX - minX < w / 4 || maxY - minY < h / 4)
            return new int[8];
        return corners;
    }
}
