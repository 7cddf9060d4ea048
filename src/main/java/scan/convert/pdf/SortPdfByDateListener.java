/*
 * Sorts ListPdfActivity.pdfFiles with its dateComparator and refreshes the list. It then stores
 * sort_type 0 in prefs and dismisses and clears the popup, but only when one exists, so a click
 * with no popup open is safe.
 */
package scan.convert.pdf;

import android.view.View;

import java.util.Collections;

class SortPdfByDateListener implements android.view.View.OnClickListener {
    final ListPdfActivity activity;

    SortPdfByDateListener(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    public void onClick(View view) {
        Collections.sort(activity.pdfFiles, activity.dateComparator);
        activity.listAdapter.notifyDataSetChanged();
        activity.prefs.putInt("sort_type", 0);
        if(activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
    }
}
