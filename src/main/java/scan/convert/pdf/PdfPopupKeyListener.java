package scan.convert.pdf;

import android.view.KeyEvent;
import android.view.View;

class PdfPopupKeyListener implements android.view.View.OnKeyListener {
    final ListPdfActivity activity;

    PdfPopupKeyListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK; returning false lets Back propagate.
        if(keyevent.getAction() == 0 && i == 4 && activity.popupMenu != null)
            activity.popupMenu.dismiss();
        return false;
    }
}
