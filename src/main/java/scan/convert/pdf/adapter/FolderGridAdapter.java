/*
 * Binds FileItem folders to grid cells. Each cell is inflated once and its child views are kept in
 * a FolderViewHolder stored as the cell's tag. Each thumbnail is loaded asynchronously from the
 * folder's first page under AppUtils.documentsDir. The cell's background marks the selected state,
 * or the page count when the folder is not selected.
 */
package scan.convert.pdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import scan.convert.pdf.R;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.FileItem;

/**
 * Grid of document folders. Each cell shows a thumbnail, getPath(), getDate() and a page count.
 */
@SuppressLint("InflateParams")
public class FolderGridAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * A raw list. Each non-null element must be a FileItem, because getView casts it without
	 * checking.
	 */
	List folders;

	public FolderGridAdapter(Context context, List list) {
		this.context = context;
		this.folders = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so item data can be reached only through the folders list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FolderViewHolder holder;

		// Only a new cell is inflated and searched for its four child views; a recycled cell gets
		// them back from its tag.
		if (convertView == null) {
			holder = new FolderViewHolder(this);
			convertView = inflater.inflate(R.layout.griditem_main, null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.ivGriditemImageThumb);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvGriditemFolderName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tvGriditem_time);
			holder.pageCountView = (TextView) convertView
					.findViewById(R.id.tvGriditemNumerOfPage);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		// A null entry skips all binding, so a recycled cell keeps whatever it showed last.
		if (folders.get(position) != null) {

			FileItem collectionItem = (FileItem) folders.get(position);

			String path = AppUtils.documentsDir + collectionItem.getPath()
					+ "/" + collectionItem.getFirstPage();

			int num = collectionItem.getPages();

			// Selection takes priority over the page-count background. Otherwise exactly 1 page,
			// exactly 2 pages and every other count, including 0, each get a different shadow
			// drawable.
			if (collectionItem.isSelected())
				holder.thumbView.setBackgroundResource(R.drawable.paper_shadow4);
			else {
				if (num == 1)
					holder.thumbView.setBackgroundResource(R.drawable.paper1_shadow);
				else if (num == 2)
					holder.thumbView.setBackgroundResource(R.drawable.paper2_shadow);
				else
					holder.thumbView
							.setBackgroundResource(R.drawable.paper_shadow);
			}
			String name = collectionItem.getPath();
			// The listener's callbacks are empty, so what the view shows while loading and on
			// failure comes only from AppUtils.imageDisplayOptions.
			ImageLoader.getInstance().displayImage("file://" + path, holder.thumbView,
					AppUtils.imageDisplayOptions,
					new FolderImageLoadListener(this));

			// Only a count of exactly 1 uses the singular: 1 gives "1 page", while 0 gives "0
			// pages".
			if (num == 1) {

				holder.pageCountView.setText(num + " page");
			} else {
				holder.pageCountView.setText(num + " pages");
			}

			holder.nameView.setText(name);
			holder.timeView.setText(collectionItem.getDate());

		}

		return convertView;
	}

}
