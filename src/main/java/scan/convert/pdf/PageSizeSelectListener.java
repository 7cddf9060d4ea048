package scan.convert.pdf;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import scan.convert.pdf.adapter.PageSizeAdapter;
import scan.convert.pdf.model.MyApplication;

class PageSizeSelectListener
  implements AdapterView.OnItemClickListener
{
  final DetectPdfClickListener parentListener;
  final PageSizeAdapter adapter;

  PageSizeSelectListener(DetectPdfClickListener parentListener, PageSizeAdapter adapter)
  {
    this.parentListener = parentListener;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    parentListener.activity.pageSizeText.setText(parentListener.activity.sizeNames[position]);
    // SavePhotoTask writes the page-size index into the file name.
    MyApplication.pageSize = position;
    // All six entries are cleared so exactly one stays selected. sizeList needs six, and position
    // must be in range.
    for (int i = 0; i < 6; i++)
      ((HashMap) parentListener.activity.sizeList.get(i)).put("selected", false);
    ((HashMap) parentListener.activity.sizeList.get(position)).put("selected", true);
    adapter.notifyDataSetChanged();
    // Guards dismiss in case no dialog is stored.
    if (parentListener.activity.alertDialog != null)
      parentListener.activity.alertDialog.dismiss();
  }
}
