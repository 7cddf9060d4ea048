/*
 * Starts SettingsActivity from the popup menu, then dismisses and clears MainActivity.popupMenu,
 * which must be non-null when the click arrives.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    OpenSettingsClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, SettingsActivity.class));
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
