/*
 * Click listener tied to ListPdfActivity whose onClick is empty; attaching it to a view makes
 * clicks on that view do nothing.
 */
package scan.convert.pdf;

import android.view.View;

class ListPdfPlaceholderClickListener
    implements android.view.View.OnClickListener {
    final ListPdfActivity activity;

    ListPdfPlaceholderClickListener(
            ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
