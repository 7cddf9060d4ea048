/*
 * Shows a reorderable grid of page images given as file paths. Each cell is numbered from 1 and
 * gets tap, touch-highlight and delete listeners bound to its position. moveItem reorders the
 * backing list, which is shared with the ArrayAdapter superclass. It also records the target so
 * that the next bind hides that cell unless keepDragged is set.
 */
package scan.convert.pdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import scan.convert.pdf.R;
import scan.convert.pdf.model.MyApplication;

@SuppressLint({"ViewHolder", "ClickableViewAccessibility", "InflateParams"})
public class PhotoGridAdapter extends ArrayAdapter {

	private DisplayImageOptions displayOptions;
	Context context;
	// The same list is handed to the superclass, so changes made here are seen by ArrayAdapter.
	// Elements are String file paths.
	List items;
	int screenWidth;
	int screenHeight;
	// Written by PhotoTouchListener on ACTION_DOWN and read on ACTION_MOVE. There is one pair for
	// all cells, shared through this adapter.
	int downX, downY;
	PhotoGridAdapter self = this;
	// Index where the last moveItem placed its item.
	private int dropPosition;
	// Set by moveItem and never cleared here, so the drop position stays hidden on every later
	// bind until keepDragged is true.
	private boolean reordered = false;

	private boolean keepDragged = false;

	public void setKeepDragged(boolean keep) {
		this.keepDragged = keep;
	}

	public PhotoGridAdapter(Context c, List items, int screenWidth,
			int screenHeight) {
		super(c, 0, items);

		context = c;
		this.items = items;

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. considerExifParams makes the
		// loader honour EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return items.size();
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int pos, View view, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// A fresh cell is inflated on every call, so the per-position listeners created below
		// always match pos.
		view = layoutInflater.inflate(R.layout.griditem_drag_drop, null);
		view.setTag(pos);
		final String itemName = (String) items.get(pos);
		final ImageView listphoto_photo = (ImageView) view
				.findViewById(R.id.listphoto_photo);
		listphoto_photo.setOnClickListener(new PhotoClickListener(this, pos));
		listphoto_photo.setOnTouchListener(new PhotoTouchListener(this));

		TextView num = (TextView) view.findViewById(R.id.listphoto_text);
		// pos + 1 is added before the string conversion, so position 0 shows "1".
		num.setText(pos + 1 + "");

		// and then to handle delete user clicked on delete button
		ImageView listphoto_delete = (ImageView) view
				.findViewById(R.id.listphoto_delete);
		listphoto_delete.setOnClickListener(new PhotoDeleteListener(this, pos));

		// The icon is set first so it shows until the asynchronous load replaces it.
		listphoto_photo.setImageResource(R.drawable.icon);
		ImageLoader.getInstance().displayImage("file://" + itemName, listphoto_photo,
				displayOptions, new PhotoImageLoadListener(
						this));
		// after a move, the item at the drop position stays hidden
		if (reordered) {
			if (pos == dropPosition && !keepDragged) {
				view.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	// Moves the path at from so it ends up at index to, sets the MyApplication.pagesMoved flag,
	// and redraws the grid.
	public void moveItem(int from, int to) {
		MyApplication.pagesMoved = true;
		dropPosition = to;
		String f = (String) items.get(from);
		// insert the copy first, then remove the original entry
		if (from < to) {
			// The item is inserted at to + 1 because removing the earlier original shifts it back
			// by one. For example, [a,b,c,d] with from 1 and to 3 becomes [a,b,c,d,b], then
			// [a,c,d,b].
			items.add(to + 1, f);
			items.remove(from);
		} else {
			// Here the insert shifts the original one place right, so it is removed at from + 1.
			// For example, [a,b,c,d] with from 3 and to 1 becomes [a,d,b,c,d], then [a,d,b,c].
			items.add(to, f);
			items.remove(from + 1);
		}
		reordered = true;
		notifyDataSetChanged();
	}

}
