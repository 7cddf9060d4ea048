/*
 * Sorts the shared MainActivity.fileItems with nameComparator and refreshes the grid or list
 * adapter according to listType. It then stores sort_type 1 in prefs and dismisses the popup,
 * which must be non-null here.
 */
package scan.convert.pdf;

import android.view.View;

import java.util.Collections;

class MainSortByNameListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainSortByNameListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        Collections.sort(MainActivity.fileItems, MainActivity.nameComparator);
        if(activity.listType == MainActivity.LIST_TYPE_GRID)
            activity.gridAdapter.notifyDataSetChanged();
        else
            activity.listAdapter.notifyDataSetChanged();
        activity.prefs.putInt("sort_type", 1);
        activity.popupMenu.dismiss();
        activity.popupMenu = null;
    }
}
