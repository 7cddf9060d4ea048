/*
 * Switches MainActivity to grid layout from the popup menu. If grid is already active it only
 * closes the popup. Otherwise it shows the grid and saves list_type before closing. popupMenu is
 * set to null in both branches, so it must be non-null when the click arrives.
 */
package scan.convert.pdf;

import android.view.View;

class ListTypeGridClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    ListTypeGridClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        if(activity.listType == MainActivity.LIST_TYPE_GRID) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        } else {
            activity.listType = MainActivity.LIST_TYPE_GRID;
            activity.showGridView();
            activity.prefs.putInt("list_type", MainActivity.LIST_TYPE_GRID);
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
    }
}
