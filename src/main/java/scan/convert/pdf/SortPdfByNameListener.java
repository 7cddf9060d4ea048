/*
 * Sorts ListPdfActivity.pdfFiles with its nameComparator and refreshes the list. It then stores
 * sort_type 1 in prefs and closes and clears the popup if one is set, so it works whether or not a
 * popup is open.
 */
package scan.convert.pdf;

import android.view.View;

import java.util.Collections;

class SortPdfByNameListener implements android.view.View.OnClickListener {
    final ListPdfActivity activity;

    SortPdfByNameListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public void onClick(View view) {
        Collections.sort(activity.pdfFiles, activity.nameComparator);
        activity.listAdapter.notifyDataSetChanged();
        activity.prefs.putInt("sort_type", 1);
        if(activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
    }
}
