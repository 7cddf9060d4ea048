/*
 * Dismisses ListPdfActivity's popup menu on a Back key-down when a popup exists. Unlike the touch
 * listener, it leaves the popupMenu field set after dismissing.
 */
package scan.convert.pdf;

import android.view.KeyEvent;
import android.view.View;

class PdfPopupKeyListener implements android.view.View.OnKeyListener {
    final ListPdfActivity activity;

    PdfPopupKeyListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // Returning false lets Back propagate.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && activity.popupMenu != null)
            activity.popupMenu.dismiss();
        return false;
    }
}
