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

  ProcessItemClickListener(SettingsActivity activity, ProcessAdapter adapter, AlertDialog dialog)
  {
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    activity.processText.setText(activity.processNames[position]);
    // All three entries are cleared before one is marked, so exactly one stays selected.
    // processList needs three entries, and position must be below that.
    for (int i = 0; i < 3; i++)
      ((HashMap) activity.processList.get(i)).put("selected", false);
    ((HashMap) activity.processList.get(position)).put("selected", true);
    // The index, not the name, is stored under "process".
    activity.prefs.putInt("process", position);
    adapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
