package scan.convert.pdf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import scan.convert.pdf.adapter.ProcessAdapter;

class ProcessItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SettingsActivity activity;
  final ProcessAdapter adapter;
  final AlertDialog dialog;

  ProcessItemClickListener(SettingsActivity paramSettingsActivity, ProcessAdapter paramProcessAdapter, AlertDialog paramAlertDialog)
  {
    this.activity = paramSettingsActivity;
    this.adapter = paramProcessAdapter;
    this.dialog = paramAlertDialog;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    activity.processText.setText(activity.processNames[paramInt]);
    // All three entries are cleared before one is marked, so exactly one stays selected.
    // processList needs three entries, and paramInt must be below that.
    for (int i = 0; i < 3; i++)
      ((HashMap) activity.processList.get(i)).put("selected", false);
    ((HashMap) activity.processList.get(paramInt)).put("selected", true);
    // The index, not the name, is stored under "process".
    activity.prefs.putInt("process", paramInt);
    adapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
