/*
 * Bitmap helpers: loadBitmap reads a content Uri fully into a byte array with readStreamToBytes,
 * then decodeSampled decodes it with a sample size that brings a longer side of 2048 or more down
 * toward 2048. scaleToWidth320 and scaleToFit resize through a Matrix, and sortByFileNumber orders
 * paths by the three characters before a four-character extension.
 */
package scan.convert.pdf.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Any failure, such as an unreadable Uri, is printed and yields null; decodeSampled also
	 * returns null for data it cannot decode, so callers must handle null.
	 */
	public static Bitmap loadBitmap(Context context, Uri uri) {
		Bitmap bitmap = null;
		ContentResolver contentResolver = context.getContentResolver();
		Uri outputUri = uri;

		try {
			bitmap = decodeSampled(readStreamToBytes(contentResolver.openInputStream(Uri.parse(outputUri.toString()))));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static Bitmap scaleToWidth320(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One factor for both axes keeps the aspect ratio: a 640x480 bitmap gets 0.5 and becomes
		// 320x240.
		float scale = 320f / (float) width;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static Bitmap scaleToFit(Bitmap bitmap, int widthPhone, int heightPhone) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale1 = (float) (widthPhone + 0f) / width;
		float scale2 = (float) (heightPhone + 0f) / height;
		// The smaller ratio makes the whole image fit, e.g. 2000x1000 into 1080x1920 gives 0.54
		// and 1.92, so 0.54 and a 1080x540 result.
		float scale = scale1 > scale2 ? scale2 : scale1;
		Logger.logError("sad", scale + "  " + scale1 + "   " + scale2);

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static Bitmap decodeSampled(byte[] imageBytes) {
		Bitmap sampleBitmap = null;

		if (imageBytes != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();

			// Determine image dimension
			options.inJustDecodeBounds = true;
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

			// Calculate sample size by scaling down the original image if its longer side reaches 2048
			int scaleRatio = 1;
			if (options.outWidth >= options.outHeight) {
				if (options.outWidth >= 2048) {
					// The ratio is rounded, e.g. 4000 gives 1.95, so 2, and 3000 gives 1.46, so 1
					// and no shrink; the decoder rounds inSampleSize down to a power of two.
					scaleRatio = Math.round((float) options.outWidth / (float) 2048);
				}
			} else {
				if (options.outHeight >= 2048) {
					scaleRatio = Math.round((float) options.outHeight / (float) 2048);
				}
			}

			// Decode sample image
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scaleRatio;
			sampleBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, sampleOptions);
		}

		return sampleBitmap;
	}

	// Selection sort by the three characters before the file extension
	public static void sortByFileNumber(String[] imagePaths) {
		for (int i = 0; i < imagePaths.length - 1; i++) {
			String imagePathK = imagePaths[i];
			int k = i;
			for (int j = i + 1; j < imagePaths.length; j++) {
				String imagePathJ = imagePaths[j];
				// Compares the substrings as text, e.g. "img_012.jpg" yields "012", so only
				// equal-width zero-padded numbers sort numerically; a path shorter than seven
				// characters makes substring throw.
				if (imagePathK.substring(imagePathK.length() - 7, imagePathK.length() - 4)
						.compareTo(imagePathJ.substring(imagePathJ.length() - 7, imagePathJ.length() - 4)) > 0) {
					k = j;
					imagePathK = imagePaths[j];
				}
			}
			// Swaps the smallest remaining path into position i; on ties the earlier one stays,
			// since only a strictly greater key moves k.
			imagePaths[k] = imagePaths[i];
			imagePaths[i] = imagePathK;
		}
	}

	public static byte[] readStreamToBytes(InputStream in) throws IOException {
		int length;
		// Reads in 63-byte chunks until end of stream; the finally block closes the caller's
		// stream even when a read fails.
		byte[] buffer = new byte[0x3f];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while ((length = in.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		byte[] result = baos.toByteArray();
		baos.close();
		return result;
	}
}
