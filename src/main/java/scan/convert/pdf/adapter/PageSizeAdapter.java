/*
 * Shows page-size choices as rows, each with an image and a radio button. Each row is driven by a
 * HashMap holding an "image" drawable id and a "selected" flag. Rows are recycled through a
 * PageSizeViewHolder, and the radio state only mirrors the map; this adapter never writes it back.
 */
package scan.convert.pdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;

import scan.convert.pdf.R;

@SuppressLint("InflateParams")
public class PageSizeAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each element must be a HashMap whose "image" value is an Integer resource id and whose
	 * "selected" value is a Boolean.
	 */
	ArrayList items;
	LayoutInflater inflater;

	public PageSizeAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			PageSizeViewHolder holder;
			if (convertView == null) {
				holder = new PageSizeViewHolder(this);
				// Inflating against the parent with attachToRoot false lets the row take layout
				// params from the list without being added to it.
				convertView = inflater.inflate(R.layout.pagesize_item, parent,
						false);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.pagesize_item_image);
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.pagesize_item_rb);
				convertView.setTag(holder);
			} else {
				holder = (PageSizeViewHolder) convertView.getTag();
			}

			holder.imageView.setImageResource((Integer) ((HashMap) items.get(position))
					.get("image"));

			boolean selected = (Boolean) ((HashMap) items.get(position)).get("selected");

			// The unchecked case is set explicitly because a recycled row may still be checked
			// from an earlier position.
			if (selected)
				holder.radioButton.setChecked(true);
			else
				holder.radioButton.setChecked(false);
			return convertView;

		} catch (Exception e) {
			// Any exception, such as a missing key that makes unboxing throw, is printed and the
			// method returns null instead of a view.
			e.printStackTrace();
		}
		return null;
	}

}
