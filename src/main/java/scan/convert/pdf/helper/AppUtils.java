/*
 * Shared helpers: storage paths under external storage, one image-loader option set, banner and
 * interstitial ad setup, the PDF quality dialog, recursive deletion and a PDF name check. The
 * quality dialog reads the stored quality and flag from Preferences and hands edits to
 * QualitySeekListener and QualityCheckListener, which write them back. createInterstitialAd
 * attaches InterstitialCloseListener, which calls loadInterstitialAd again after each close.
 */
package scan.convert.pdf.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import scan.convert.pdf.R;
import scan.convert.pdf.model.Preferences;

@SuppressLint("DefaultLocale")
public class AppUtils {

	public static String appName = "Sample Studio";

	/**
	 * The trailing slash lets the other directories be plain concatenations, e.g. documentsDir
	 * becomes <external storage>/PdfScanner/Documents/.
	 */
	public static final String appRootDir = Environment.getExternalStorageDirectory().getPath() + "/PdfScanner/";

	public static final String documentsDir = appRootDir + "Documents/";

	public static final String tempDir = appRootDir + ".temp/";

	/**
	 * Uses stub, empty and error drawables, caches in memory and on disk, honours EXIF orientation
	 * and decodes as RGB_565, which has two bytes per pixel and no alpha.
	 */
	public static final DisplayImageOptions imageDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Does nothing when the layout has no view with id adView; otherwise the cast assumes that
	 * view is an AdView.
	 */
	public static void initBannerAd(final Activity activity) {
		View adView = activity.findViewById(R.id.adView);
		if (adView != null) {
			((AdView) adView).setAdListener(new AdBannerListener(activity, (AdView) adView));
		}
	}

	public static void showQualityDialog(final Activity activity, DialogInterface.OnClickListener okBtnClick) {
		final Preferences settings = Preferences.getInstance(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View v = inflater.inflate(R.layout.quality_pdf, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Quality of PDF file");
		builder.setView(v);

		SeekBar sb = (SeekBar) v.findViewById(R.id.quality_pdf_value_sb);
		TextView qualityText = (TextView) v.findViewById(R.id.current_quality_value_tv);
		CheckBox cbShowDialog = (CheckBox) v.findViewById(R.id.quality_show_dialog_cb);
		cbShowDialog.setOnCheckedChangeListener(new QualityCheckListener(settings, activity));
		// The listener is attached before setChecked, so restoring a stored true flag changes the
		// box state and fires QualityCheckListener, which rewrites the flag and shows its toast.
		cbShowDialog.setChecked(settings.getBoolean(PdfConstants.qualityFlagKey, false));
		// Attached before setProgress, so a changed position runs onProgressChanged and labels the
		// text.
		sb.setOnSeekBarChangeListener(new QualitySeekListener(qualityText, settings));
		int quality = settings.getInt(PdfConstants.qualityKey, PdfConstants.defaultQuality);
		// Maps quality to a bar index as (quality - 10) / 10, so the default 70 gives 6 and 100
		// gives 9; integer division would show 75 as 6.
		sb.setProgress((quality - PdfConstants.minQuality) / PdfConstants.qualityStep);
		// The label is set here as well because setProgress fires no callback when the index
		// equals the bar's current value, e.g. stored quality 10 gives index 0. The bands match
		// QualitySeekListener: 100 no compression, 10 highest, below 50 high, otherwise low.
		if (quality == PdfConstants.maxQuality) {
			qualityText.setText(quality + "% (No Compression)");
		} else if (quality == PdfConstants.minQuality) {
			qualityText.setText(quality + "% (Highest Compression)");
		} else if (quality < PdfConstants.maxQuality / 2) {
			qualityText.setText(quality + "% (High Compression)");
		} else {
			qualityText.setText(quality + "% (Low Compression)");
		}

		// OK is the negative button and only runs the caller's listener; the quality has already
		// been saved by the seek listener on release.
		builder.setNegativeButton("OK", okBtnClick);
		builder.create().show();
	}

	/**
	 * Depth-first, so children are deleted before their directory. Only the top-level delete is
	 * returned; if a child stays, the directory delete returns false. Null or missing input
	 * returns false.
	 */
	public static boolean deleteRecursively(File f) {
		if (f != null && f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null && files.length > 0) {
					for (File child : files) {
						deleteRecursively(child);
					}
				}
				return f.delete();
			} else {
				return f.delete();
			}
		}
		return false;
	}

	/**
	 * The listener is set before the first load request is made.
	 */
	public static InterstitialAd createInterstitialAd(Activity activity) {
		InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
		ad.setAdListener(new InterstitialCloseListener(ad, activity));
		loadInterstitialAd(ad);
		return ad;
	}

	/**
	 * Package-private so InterstitialCloseListener can request again after a close; it skips the
	 * request while an ad is already loaded.
	 */
	static void loadInterstitialAd(InterstitialAd ad) {
		if (!ad.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("3D81C12552B80067").addTestDevice("3FE8F5A93EB1E4E3").addTestDevice("3F0A3AF7841965E3").addTestDevice("3C96C6EBB2F02D2B").build();
			ad.loadAd(adRequest);
		}
	}
	
	/**
	 * Checks only the name, case-insensitively, so "SCAN.PDF" passes; file content and existence
	 * are not checked.
	 */
	public static boolean isPdfFile(File file) {
		String filename = file.getAbsolutePath();
		return filename.toLowerCase().endsWith(".pdf");
	}
}
