/*
 * Dismisses and clears MainActivity's popup menu on any touch while it is showing. It returns
 * false so the touched view still handles the event as usual.
 */
package scan.convert.pdf;

import android.view.MotionEvent;
import android.view.View;

class MainPdfPopupTouchListener implements android.view.View.OnTouchListener {
    final MainActivity activity;

    MainPdfPopupTouchListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if(activity.popupMenu != null && activity.popupMenu.isShowing()) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
        return false;
    }
}
