/*
 * Long-press handler for the main screen's grid view. It toggles one item's selected flag, keeps
 * MainActivity.selectedItems in step, redraws the grid, and turns select mode on or off. When the
 * press comes from search results, it first leaves search mode and maps the position back to the
 * full list.
 */
package scan.convert.pdf;

import android.view.View;
import android.widget.AdapterView;

import scan.convert.pdf.model.FileItem;

class FolderGridItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    FolderGridItemLongClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * A long press starts selection and toggles the item; deselecting the last one ends it.
     * Returning true consumes the press.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // i is the place in the search results: find the pressed item again in the full list.
        if(activity.searchMode) {
            // The path is taken before leaving search, because after exitSearchMode the position
            // is looked up in the full list.
            String path = ((FileItem)MainActivity.fileItems.get(i)).getPath();
            activity.exitSearchMode();
            // If no path matches, i keeps its old value; if two items share a path, the last one
            // wins.
            for(int j = 0; j < MainActivity.fileItems.size(); j++)
                if(((FileItem)MainActivity.fileItems.get(j)).getPath().equals(path))
                    i = j;
        }
        // Set on every press; it is cleared only when the last item is deselected.
        activity.selecting = true;
        if(((FileItem)MainActivity.fileItems.get(i)).isSelected()) {
            ((FileItem)MainActivity.fileItems.get(i)).setSelected(false);
            activity.gridAdapter.notifyDataSetChanged();
            MainActivity.selectedItems.remove(MainActivity.fileItems.get(i));
            if(MainActivity.selectedItems.isEmpty()) {
                activity.exitSelectMode();
                activity.selecting = false;
            } else {
                activity.enterSelectMode();
            }
        } else {
            ((FileItem)MainActivity.fileItems.get(i)).setSelected(true);
            activity.gridAdapter.notifyDataSetChanged();
            MainActivity.selectedItems.add(MainActivity.fileItems.get(i));
            activity.enterSelectMode();
        }
        // Edit stays visible only while exactly one item is selected.
        if(!MainActivity.selectedItems.isEmpty()) {
            // Reached only while items are still selected; once none are, select mode has ended
            // and the button is left alone.
            if(MainActivity.selectedItems.size() > 1) {
                activity.editButton.setVisibility(View.INVISIBLE);
            } else {
                activity.editButton.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
