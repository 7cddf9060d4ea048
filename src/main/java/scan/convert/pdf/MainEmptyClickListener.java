/*
 * Click listener for MainActivity whose onClick is empty, giving a view a click handler with no
 * effect.
 */
package scan.convert.pdf;

import android.view.View;

class MainEmptyClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainEmptyClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
    }
}
