/*
 * Click listener for ListPdfActivity whose onClick is empty, so setting it gives a view a click
 * handler that has no effect.
 */
package scan.convert.pdf;

import android.view.View;

class ListPdfEmptyClickListener implements android.view.View.OnClickListener {
    final ListPdfActivity activity;

    ListPdfEmptyClickListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public void onClick(View view) {
    }
}
