/*
 * Handles taps on MainActivity's document grid. In selection mode a tap toggles the item's
 * selected flag and adds it to or removes it from MainActivity.selectedItems to match. It then
 * refreshes the grid and updates the selection UI. Outside selection mode it stores the tapped
 * folder's path and index in MyApplication and prefs, then opens EditPDFActivity on it.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import scan.convert.pdf.model.FileItem;
import scan.convert.pdf.model.MyApplication;

class FolderGridItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {
    final MainActivity activity;

    FolderGridItemClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Search mode is left before the selection changes.
        if(activity.selecting) {
            if(activity.searchMode)
                activity.exitSearchMode();
            // The FileItem flag and selectedItems membership are changed together, so the grid
            // checkmarks and the selection list stay in step.
            if(((FileItem)MainActivity.fileItems.get(i)).isSelected()) {
                ((FileItem)MainActivity.fileItems.get(i)).setSelected(false);
                activity.gridAdapter.notifyDataSetChanged();
                MainActivity.selectedItems.remove(MainActivity.fileItems.get(i));
                // Removing the last selection closes selection mode and clears the selecting flag;
                // otherwise the select-mode UI is refreshed for the new count.
                if(MainActivity.selectedItems.isEmpty()){
                    activity.exitSelectMode();
                    activity.selecting = false;
                }
                else{
                    activity.enterSelectMode();
                }
            } else {
                ((FileItem)MainActivity.fileItems.get(i)).setSelected(true);
                activity.gridAdapter.notifyDataSetChanged();
                MainActivity.selectedItems.add(MainActivity.fileItems.get(i));
                activity.enterSelectMode();
            }
            // Edit is shown only with exactly one selection.
            if(!MainActivity.selectedItems.isEmpty()){
                if(MainActivity.selectedItems.size() <= 1){
                    activity.editButton.setVisibility(View.VISIBLE);
                } else {
                    activity.editButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Intent intent = new Intent(activity.context, EditPDFActivity.class);
            // quality comes from the list button's on-screen height, e.g. a 48 px button gives 96.
            MyApplication.quality = activity.setListButton.getHeight() * 2;
            MyApplication.outputName = ((FileItem)MainActivity.fileItems.get(i)).getPath();
            // The folder path is saved under folder_path in prefs as well as in
            // MyApplication.outputName.
            activity.prefs.putString("folder_path", ((FileItem)MainActivity.fileItems.get(i)).getPath());
            // documentIndex keeps the opened item's index; SaveImagesRunnable later uses it to
            // index fileItems.
            MyApplication.documentIndex = i;
            MyApplication.editing = false;
            activity.startActivity(intent);
        }
    }
}
