/*
 * Switches MainActivity to list layout from the popup menu. If list is already active it only
 * closes the popup. Otherwise it shows the list and saves list_type before closing. popupMenu is
 * dismissed and nulled in both branches, so it must exist when clicked.
 */
package scan.convert.pdf;

import android.view.View;

class ListTypeListClickListener
    implements android.view.View.OnClickListener {
    final MainActivity activity;

    ListTypeListClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        if(activity.listType == MainActivity.LIST_TYPE_LIST) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        } else {
            activity.listType = MainActivity.LIST_TYPE_LIST;
            activity.showListView();
            activity.prefs.putInt("list_type", MainActivity.LIST_TYPE_LIST);
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
    }
}
