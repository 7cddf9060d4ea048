package scan.convert.pdf;

import android.view.KeyEvent;
import android.view.View;

class MainPdfPopupKeyListener implements android.view.View.OnKeyListener {
    final MainActivity activity;

    MainPdfPopupKeyListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // 0 is ACTION_DOWN and 4 is KEYCODE_BACK; popupMenu must be non-null here.
        if(keyevent.getAction() == 0 && i == 4)
            activity.popupMenu.dismiss();
        return false;
    }
}
