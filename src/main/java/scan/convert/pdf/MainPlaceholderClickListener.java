/*
 * Click listener for MainActivity whose onClick is empty, so the view it is set on does nothing
 * when clicked.
 */
package scan.convert.pdf;

import android.view.View;

class MainPlaceholderClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainPlaceholderClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
