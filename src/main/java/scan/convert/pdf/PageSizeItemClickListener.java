package scan.convert.pdf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import scan.convert.pdf.adapter.PageSizeAdapter;

class PageSizeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SettingsActivity activity;
  final PageSizeAdapter adapter;
  final AlertDialog dialog;

  PageSizeItemClickListener(SettingsActivity activity, PageSizeAdapter adapter, AlertDialog dialog)
  {
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    activity.pageSizeText.setText(activity.pageSizeNames[position]);
    // All six entries are cleared before one is marked, so exactly one stays selected.
    // pageSizeList needs six entries, and position must be below that.
    for (int i = 0; i < 6; i++)
      ((HashMap) activity.pageSizeList.get(i)).put("selected", false);
    ((HashMap) activity.pageSizeList.get(position)).put("selected", true);
    // The index, not the name, is stored under "pagesize".
    activity.prefs.putInt("pagesize", position);
    adapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
