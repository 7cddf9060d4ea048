/*
 * Click handler for the more-apps item in MainActivity's popup menu.
 */
package scan.convert.pdf;

import android.view.View;

class MoreAppClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    MoreAppClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * Opens the publisher's store page through MoreApp, then closes the popup.
     */
    public void onClick(View view) {
        activity.MoreApp(view);
        activity.popupMenu.dismiss();
        // Cleared after dismissing, so the activity no longer holds the closed popup.
        activity.popupMenu = null;
    }
}
