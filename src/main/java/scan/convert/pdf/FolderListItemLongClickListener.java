/*
 * Same selection logic as the grid's long-press listener, but for the main screen's list view, so
 * it refreshes listAdapter instead of gridAdapter. Selection lives in the static
 * MainActivity.fileItems and selectedItems and in each FileItem's flag, not in the view.
 */
package scan.convert.pdf;

import android.view.View;
import android.widget.AdapterView;

import scan.convert.pdf.model.FileItem;

/**
 * Long press toggles one item's selection and keeps select mode and the edit button in step with
 * it.
 */
class FolderListItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MainActivity activity;

  FolderListItemLongClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    // Selection works on the full list, so search mode is left first, and the pressed item is
    // found again there by its path.
    if (activity.searchMode)
    {
      // Read before exitSearchMode, because afterwards the position must index the full list
      // rather than the filtered one.
      String path = ((FileItem) MainActivity.fileItems.get(position)).getPath();
      activity.exitSearchMode();
      // Matching is by path; if nothing matches, position is left unchanged, and duplicate paths
      // resolve to the last one.
      for (int i = 0; i < MainActivity.fileItems.size(); i++)
        if (((FileItem) MainActivity.fileItems.get(i)).getPath().equals(path))
          position = i;
    }
    // Set before the toggle; it is cleared only when the last item is deselected below.
    activity.selecting = true;
    if (((FileItem) MainActivity.fileItems.get(position)).isSelected())
    {
      ((FileItem) MainActivity.fileItems.get(position)).setSelected(false);
      // Redraws the rows so the new state shows at once.
      activity.listAdapter.notifyDataSetChanged();
      MainActivity.selectedItems.remove(MainActivity.fileItems.get(position));
      // Deselecting the last item leaves select mode.
      if (MainActivity.selectedItems.isEmpty())
      {
        activity.exitSelectMode();
        activity.selecting = false;
      }
      else
      {
        activity.enterSelectMode();
      }
    }
    else
    {
      ((FileItem) MainActivity.fileItems.get(position)).setSelected(true);
      activity.listAdapter.notifyDataSetChanged();
      MainActivity.selectedItems.add(MainActivity.fileItems.get(position));
      activity.enterSelectMode();
    }
    // The edit button is only shown while exactly one item is selected
    if (!MainActivity.selectedItems.isEmpty())
    {
      // Visible for one item, invisible for more. With none selected, the button is left as it is.
      if (MainActivity.selectedItems.size() <= 1)
        activity.editButton.setVisibility(View.VISIBLE);
      else
        activity.editButton.setVisibility(View.INVISIBLE);
    }
    // Returning true consumes the long press.
    return true;
  }
}
