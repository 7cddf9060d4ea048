/*
 * Renames the first selected document's folder under AppUtils.documentsDir to the text typed in
 * the rename field. It then updates that item's path in fileItems and refreshes the adapter for
 * the current layout. An unchanged name only closes the dialog, and a name already in use shows a
 * file-exists toast.
 */
package scan.convert.pdf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.FileItem;

class RenameConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final View view;

  RenameConfirmListener(MainActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    EditText editText = (EditText)view.findViewById(R.id.rename_edittext);
    if (editText.getText().toString().equals(((FileItem) MainActivity.selectedItems.get(0)).getPath()))
    {
      if (dialog != null)
        dialog.dismiss();
      return;
    }
    if (new File(AppUtils.documentsDir + editText.getText().toString()).exists())
    {
      Toast.makeText(activity.context, activity.getString(R.string.file_exists), Toast.LENGTH_LONG).show();
      return;
    }
    File folder = new File(AppUtils.documentsDir + ((FileItem) MainActivity.selectedItems.get(0)).getPath());
    // A missing folder or a refused rename keeps the old name and says so.
    if (!folder.exists() || !folder.renameTo(new File(AppUtils.documentsDir + editText.getText().toString())))
    {
      Toast.makeText(activity.context, activity.getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
      return;
    }
    ((FileItem) MainActivity.fileItems.get(MainActivity.fileItems.indexOf(MainActivity.selectedItems.get(0)))).setPath(editText.getText().toString());
    if (activity.listType == MainActivity.LIST_TYPE_GRID)
      activity.gridAdapter.notifyDataSetChanged();
    else
      activity.listAdapter.notifyDataSetChanged();
    if (dialog != null)
      dialog.dismiss();
    Toast.makeText(activity.context, activity.getString(R.string.save_success), Toast.LENGTH_LONG).show();
  }
}
