/*
 * Forwards a click on its view to the owning MainActivity's BuyPro method and does nothing else.
 */
package scan.convert.pdf;

import android.view.View;

class BuyProClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    BuyProClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.BuyPro();
    }
}
