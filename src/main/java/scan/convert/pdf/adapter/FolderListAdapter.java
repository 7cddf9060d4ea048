/*
 * Binds FileItem folders to list rows. Each row shows the folder's first-page thumbnail, its name,
 * and one line with the page count and date. Selected items get a light blue row background. Rows
 * are inflated once and reused through a FolderListViewHolder kept in the view tag.
 */
package scan.convert.pdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import scan.convert.pdf.R;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.FileItem;

@SuppressLint("InflateParams")
public class FolderListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * Non-null elements must be FileItem instances, since getView casts them without checking.
	 */
	List items;

	public FolderListAdapter(Context c, List items) {
		context = c;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		// Always returns null; callers here must read folders from the items list.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	public View getView(int pos, View view, ViewGroup parent) {

		FolderListViewHolder holder;

		if (view == null) {
			holder = new FolderListViewHolder(this);
			view = inflater.inflate(R.layout.listitem_main, null);
			holder.thumbView = (ImageView) view
					.findViewById(R.id.listitem_image);
			holder.nameView = (TextView) view.findViewById(R.id.listitem_name);
			holder.otherView = (TextView) view
					.findViewById(R.id.listitem_other);
			holder.container = (LinearLayout) view
					.findViewById(R.id.listitemlinear);
			view.setTag(holder);
		} else {
			holder = (FolderListViewHolder) view.getTag();
		}

		// A null entry leaves the recycled row's old content in place.
		if (items.get(pos) != null) {

			FileItem collectionItem = (FileItem) items.get(pos);

			String path = AppUtils.documentsDir + collectionItem.getPath()
					+ "/" + collectionItem.getFirstPage();

			String name = collectionItem.getPath();
			String date = collectionItem.getDate();
			int picNo = collectionItem.getPages();

			// Only exactly one page takes the singular. For example, 3 pages with date D gives "3
			// pages  D", with two spaces before the date.
			boolean showText = picNo == 1;
			boolean isSelected = ((FileItem) items.get(pos)).isSelected();

			if (isSelected) {
				// Both branches set a colour because a recycled row may still carry the blue of a
				// previously selected item.
				holder.container.setBackgroundColor(Color.rgb(165, 230, 255));
			} else {
				holder.container.setBackgroundColor(Color.TRANSPARENT);
			}

			ImageLoader.getInstance().displayImage("file://" + path, holder.thumbView,
					AppUtils.imageDisplayOptions,
					new FolderListImageLoadListener(this));

			if (showText) {

				holder.otherView.setText(picNo + " page  " + date);
			} else {
				holder.otherView.setText(picNo + " pages  " + date);
			}

			holder.nameView.setText(name);
		}
		return view;
	}
}
