/*
 * Dismisses and clears ListPdfActivity's popup when any touch arrives while it is showing. It
 * returns false so the touched view still receives the event normally.
 */
package scan.convert.pdf;

import android.view.MotionEvent;
import android.view.View;

class PdfPopupTouchListener implements android.view.View.OnTouchListener {
    final ListPdfActivity activity;

    PdfPopupTouchListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if(activity.popupMenu != null && activity.popupMenu.isShowing() && activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
        return false;
    }
}
