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

  PageSizeItemClickListener(SettingsActivity paramSettingsActivity, PageSizeAdapter paramPageSizeAdapter, AlertDialog paramAlertDialog)
  {
    this.activity = paramSettingsActivity;
    this.adapter = paramPageSizeAdapter;
    this.dialog = paramAlertDialog;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    activity.pageSizeText.setText(activity.pageSizeNames[paramInt]);
    // All six entries are cleared before one is marked, so exactly one stays selected.
    // pageSizeList needs six entries, and paramInt must be below that.
    for (int i = 0; i < 6; i++)
      ((HashMap) activity.pageSizeList.get(i)).put("selected", false);
    ((HashMap) activity.pageSizeList.get(paramInt)).put("selected", true);
    // The index, not the name, is stored under "pagesize".
    activity.prefs.putInt("pagesize", paramInt);
    adapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
