/*
 * Runs when About is chosen in the main screen's popup menu: it closes the popup and clears the
 * activity's reference to it, looks up the installed package's version name, and shows it with the
 * app name in an AlertDialog kept in activity.dialog.
 */
package scan.convert.pdf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

class AboutClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * Closes the popup and shows the app's name and version.
     */
    public void onClick(View view) {
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
        // If the package lookup fails, this empty string is kept, so the dialog still opens with a
        // blank version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        activity.dialog = new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.about))
            .setMessage(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.version, version))
            .setPositiveButton(activity.getString(R.string.ok), null).create();
        activity.dialog.show();
    }
}
