/*
 * Sets up process-wide state when the app starts: it clears the three shared bitmap fields and
 * configures the global image loader. Its public static fields hold state that other code reads
 * and writes directly; nothing here synchronises or saves them.
 */
package scan.convert.pdf.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application {

	
	private static boolean IL_INITIALIZED = false;
	public static String currentPath;	
	public static boolean loaded = false;
	public static boolean paused = false;
	public static boolean editing = false;
	public static boolean pageTapped = false;
	public static boolean pagesMoved = false;	
	
	public static Bitmap previewBitmap;
	public static Bitmap thumbnailBitmap;
	public static Bitmap scaledBitmap;	
	public static int pageIndex = 0;
	public static int angle;
	public static int documentIndex;
	public static int pageSize = 0;
	public static int quality = 0;
	public static String outputName;
	
	@Override
	public void onCreate() {
		super.onCreate();
		previewBitmap = null;
		thumbnailBitmap = null;
		scaledBitmap = null;
	
		// The application context is passed so the loader keeps a context that lives as long as
		// the process.
		initImageLoader(getApplicationContext());
	}


	public static void initImageLoader(Context context) {
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and uses MD5-hashed file
		// names. LIFO ordering loads the most recently requested images first. Any exception is
		// printed and swallowed, so onCreate still completes.
		try {
			// Builds the image loader configuration and initialises the shared loader with it
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(50 * 1024 * 1024)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build());
		} catch (Exception e) {			
			e.printStackTrace();

		}

	}
}
