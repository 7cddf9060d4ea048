/*
 * Sorts the shared MainActivity.fileItems with dateComparator and refreshes the adapter that
 * matches the current list type. It then stores sort_type 0 in prefs and closes the popup, which
 * must be non-null because it is dismissed without a check.
 */
package scan.convert.pdf;

import android.view.View;

import java.util.Collections;

class MainSortByDateListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainSortByDateListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        Collections.sort(MainActivity.fileItems, MainActivity.dateComparator);
        if(activity.listType == MainActivity.LIST_TYPE_GRID)
            activity.gridAdapter.notifyDataSetChanged();
        else
            activity.listAdapter.notifyDataSetChanged();
        activity.prefs.putInt("sort_type", 0);
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
