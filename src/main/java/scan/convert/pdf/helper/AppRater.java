package scan.convert.pdf.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.Button;

import scan.convert.pdf.R;

public class AppRater {

	/**
	 * Shows the rating dialog once the app has been launched at least 5 times and at least two
	 * days have passed since the first launch. Any exception is printed and otherwise ignored.
	 */
	public static void checkAndShowRate(Context context) {
		try {
			final SharedPreferences prefs = context.getSharedPreferences("apprater2", Context.MODE_PRIVATE);
			// This flag is set only by NoThanksClickListener. Once it is set, no counting or dialog
			// happens again.
			if (prefs.getBoolean("dontshowagain", false)) {
				return;
			}
			SharedPreferences.Editor editor = prefs.edit();
			// Get times the app was launched
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date the app was installed/first opened
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// A stored value of 0 means no first-launch time has been recorded yet.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Check if it needs to show the dialog
			if (launch_count >= 5) {
				// 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days.
				if (System.currentTimeMillis() >= date_firstLaunch + (2l * 24l * 60l * 60l * 1000l)) {
					showRateDialog(context, editor);
				}
			}

			// Commits the new count even when the dialog shows. The rate button later commits
			// through this same editor.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_rate);
		Button rateButton = (Button) dialog.findViewById(R.id.b1);
		rateButton.setOnClickListener(new GoToStoreClickListener(context, dialog));
		Button laterButton = (Button) dialog.findViewById(R.id.b2);
		laterButton.setOnClickListener(new DismissClickListener(dialog));
		Button noThanksButton = (Button) dialog.findViewById(R.id.b3);
		noThanksButton.setOnClickListener(new NoThanksClickListener(editor, dialog));
		dialog.show();
	}

}
