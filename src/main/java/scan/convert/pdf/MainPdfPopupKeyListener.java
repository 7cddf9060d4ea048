/*
 * Dismisses MainActivity's popup menu on a Back key-down. It returns false so the key event
 * continues to other handlers, and it leaves the popupMenu field set.
 */
package scan.convert.pdf;

import android.view.KeyEvent;
import android.view.View;

class MainPdfPopupKeyListener implements android.view.View.OnKeyListener {
    final MainActivity activity;

    MainPdfPopupKeyListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // popupMenu must be non-null here.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK)
            activity.popupMenu.dismiss();
        return false;
    }
}
