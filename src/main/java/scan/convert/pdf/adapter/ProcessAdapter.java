/*
 * Lists processing options as rows of a label and a radio button. Each row is backed by a HashMap
 * with a "name" value and a Boolean "selected" flag. Rows are inflated once and reused through a
 * ProcessViewHolder held in the view tag.
 */
package scan.convert.pdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import scan.convert.pdf.R;

public class ProcessAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	LayoutInflater inflater;

	public ProcessAdapter(Context context, ArrayList arr) {
		super();
		this.context = context;
		this.items = arr;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);

	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ProcessViewHolder holder;

		if (convertView == null) {
			holder = new ProcessViewHolder(this);

			convertView = inflater.inflate(R.layout.process_item,
					null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.process_item_text);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.process_item_rb);
			convertView.setTag(holder);
		} else
			holder = (ProcessViewHolder) convertView.getTag();

		// Concatenating with "" turns any value into text, so a missing "name" key shows "null".
		holder.textView.setText("" + ((HashMap) items.get(pos)).get("name"));
		// A missing or null "selected" value makes the unboxing throw NullPointerException. The
		// radio is set on every bind, so recycled rows never keep a stale check.
		holder.radioButton.setChecked((Boolean) ((HashMap) items.get(pos))
				.get("selected"));
		return convertView;
	}
}
